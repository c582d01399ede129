// Stand-in for the RongCloud CallKit SingleCallActivity, written for this project. No media flows.
// Opened with the intent actions io.rong.intent.action.voip.SINGLEVIDEO / SINGLEAUDIO and the
// extras "targetId" (the other party) and "callAction" (RongCallAction name; anything other than
// ACTION_OUTGOING_CALL is an incoming call from targetId).
package io.rong.callkit;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * One-to-one call screen: on start it reports onCallOutgoing + onOutgoingCallRinging (outgoing) or
 * onIncomingCallRinging (incoming), then onCallConnected unless the call was hung up meanwhile;
 * the hang-up button ends the call with onCallDisconnected and closes the screen.
 */
public class SingleCallActivity extends Activity {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RongCallSession mSession;
    private TextView mName;
    private TextView mState;
    private boolean mDestroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        mName = new TextView(this);
        mState = new TextView(this);
        Button hangup = new Button(this);
        hangup.setText("挂断");
        hangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHangupBtnClick(v);
            }
        });
        root.addView(mName);
        root.addView(mState);
        root.addView(hangup);
        // A plain text layout stands in for CallKit's call screen with avatars, video surfaces and
        // mute and speaker controls.
        setContentView(root);

        String other = getIntent().getStringExtra("targetId");
        final boolean outgoing = RongCallAction.ACTION_OUTGOING_CALL.getName()
                .equals(getIntent().getStringExtra("callAction"));
        String me = RongIM.getInstance().getCurrentUserId();
        UserInfo info = RongIM.getInstance().getUserInfo(other);
        mName.setText(info != null && info.getName() != null ? info.getName() : other);
        if (TextUtils.isEmpty(me) || TextUtils.isEmpty(other)) {
            onError(RongCallCommon.CallErrorCode.NOT_CONNECTED);
            return;
        }
        mSession = RongCallClient.getInstance().startCall(outgoing ? me : other, outgoing ? other : me, outgoing,
                new RongCallClient.CallEndListener() {
                    @Override
                    public void onCallEnded(RongCallSession session, RongCallCommon.CallDisconnectedReason reason) {
                        if (!mDestroyed) {
                            onCallDisconnected(session, reason);
                        }
                    }
                });
        if (mSession == null) {
            onError(RongCallCommon.CallErrorCode.BUSY);
            return;
        }
        if (outgoing) {
            // The local video surface is always null because no camera is opened.
            onCallOutgoing(mSession, null);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (outgoing) {
                    onOutgoingCallRinging();
                } else {
                    onIncomingCallRinging();
                }
                // The call is accepted on the next main-loop turn without any answer from the
                // other side, whereas CallKit waits for the peer to accept.
                if (RongCallClient.getInstance().acceptCall(mSession.getCallId())) {
                    onCallConnected(mSession, null);
                }
            }
        });
    }

    public void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo) {
        mState.setText("正在呼叫...");
    }

    public void onOutgoingCallRinging() {
        mState.setText("等待对方接听...");
    }

    public void onIncomingCallRinging() {
        mState.setText("来电...");
    }

    public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
        mState.setText("通话中");
    }

    public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
        mState.setText("通话结束");
        finish();
    }

    public void onError(RongCallCommon.CallErrorCode errorCode) {
        mState.setText("呼叫失败");
        finish();
    }

    public void onHangupBtnClick(View view) {
        if (mSession != null) {
            RongCallClient.getInstance().hangUpCall(mSession.getCallId());
        } else {
            finish();
        }
    }

    /** Leaving the screen ends the call without the disconnect callback. */
    @Override
    protected void onDestroy() {
        mDestroyed = true;
        if (mSession != null) {
            RongCallClient.getInstance().hangUpCall(mSession.getCallId());
        }
        super.onDestroy();
    }
}
