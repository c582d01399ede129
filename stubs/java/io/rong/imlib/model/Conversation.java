// Stand-in for the RongCloud IMLib Conversation model, written for this project.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        /**
         * Only PRIVATE; RongCloud also defines GROUP, CHATROOM and others.
         */
        PRIVATE("private");

        private final String mName;

        ConversationType(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }
}
