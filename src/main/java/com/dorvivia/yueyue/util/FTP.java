/*
 * Uploads local files over FTP with Apache commons-net, opening a new connection for each upload
 * call and closing it in a finally block. connect reads the server from WholeConfig, logs in,
 * switches to passive binary mode and enters the base folder from the address. The remote path is
 * then entered relative to that folder, with missing folders created. Files are stored one by one
 * under their own names, and the listener gets one call per percent step plus one success call per
 * file. The client lives in a field, so one FTP instance must not run two uploads at once.
 */
package com.dorvivia.yueyue.util;

import com.dorvivia.yueyue.bean.CheckVersionOutBean;
import com.dorvivia.yueyue.config.WholeConfig;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedList;

/**
 * FTP上传 (commons-net). Server, user and password come from the S1050 reply
 * (WholeConfig.mCheckVisionBean: FtpUploadAddress "[ftp://]host[:port][/base/]", FtpUserName,
 * FtpPassword). Call from a worker thread; the listener is called on that thread.
 */
public class FTP {

    /** 上传中 (uploadSize = bytes of the current file sent so far) */
    private static final String FTP_UPLOAD_LOADING = "ftp文件正在上传";
    /** 一个文件上传成功 */
    private static final String FTP_UPLOAD_SUCCESS = "ftp文件上传成功";

    private static final int DEFAULT_PORT = 21;
    /**
     * Applies to opening the connection only.
     */
    private static final int CONNECT_TIMEOUT = 15000;

    /**
     * Non-null only between connect and disconnect.
     */
    private FTPClient mClient;

    public interface UploadProgressListener {
        void onUploadProgress(String currentStep, long uploadSize, File file);
    }

    /** Uploads one file into remotePath (created if missing). */
    public void uploadSingleFile(File file, String remotePath, UploadProgressListener listener) throws IOException {
        // Wrapped in a LinkedList because uploadMultiFile takes that type.
        uploadMultiFile(new LinkedList<File>(Collections.singletonList(file)), remotePath, listener);
    }

    /** Uploads the files one after another into remotePath (created if missing). */
    public void uploadMultiFile(LinkedList<File> files, String remotePath, UploadProgressListener listener) throws IOException {
        // A connect failure throws before the try, and connect itself disconnects on a refused
        // connection or a failed login.
        connect();
        try {
            changeToDirectory(remotePath);
            // The first failing file stops the rest, and files already stored stay on the server.
            for (File file : files) {
                uploadFile(file, listener);
            }
        } finally {
            disconnect();
        }
    }

    private void connect() throws IOException {
        CheckVersionOutBean config = WholeConfig.mCheckVisionBean;
        if (config == null || config.getFtpUploadAddress() == null || config.getFtpUploadAddress().trim().length() == 0) {
            throw new IOException("ftp address unknown");
        }
        String address = config.getFtpUploadAddress().trim();
        if (address.toLowerCase().startsWith("ftp://")) {
            address = address.substring(6);
        }
        String base = "";
        int slash = address.indexOf('/');
        if (slash >= 0) {
            base = address.substring(slash);
            address = address.substring(0, slash);
        }
        String host = address;
        int port = DEFAULT_PORT;
        // Without a colon, port 21 is used. A port that is not a number makes parseInt throw
        // NumberFormatException.
        int colon = address.lastIndexOf(':');
        if (colon >= 0) {
            host = address.substring(0, colon);
            port = Integer.parseInt(address.substring(colon + 1));
        }
        mClient = new FTPClient();
        mClient.setConnectTimeout(CONNECT_TIMEOUT);
        mClient.connect(host, port);
        // The server's greeting must be a 2xx reply or the connection is refused.
        if (!FTPReply.isPositiveCompletion(mClient.getReplyCode())) {
            disconnect();
            throw new IOException("ftp connect refused: " + host + ":" + port);
        }
        if (!mClient.login(config.getFtpUserName(), config.getFtpPassword())) {
            disconnect();
            throw new IOException("ftp login failed");
        }
        // In passive mode the client opens the data connection itself.
        mClient.enterLocalPassiveMode();
        // Binary type sends files byte for byte, where ASCII type could change line endings.
        mClient.setFileType(FTPClient.BINARY_FILE_TYPE);
        // The base folder is entered right after login, so remotePath is relative to it unless it
        // starts with "/".
        changeToDirectory(base);
    }

    /** cd into each part of path relative to the current folder, creating missing folders. */
    private void changeToDirectory(String path) throws IOException {
        if (path == null) {
            return;
        }
        // A leading slash restarts from the server root.
        if (path.startsWith("/")) {
            mClient.changeWorkingDirectory("/");
        }
        for (String part : path.split("/")) {
            if (part.length() == 0) {
                continue;
            }
            if (!mClient.changeWorkingDirectory(part)) {
                // A missing folder is created and then entered; if either step fails, the upload
                // stops with the server's reply.
                if (!mClient.makeDirectory(part) || !mClient.changeWorkingDirectory(part)) {
                    throw new IOException("ftp cannot create folder " + part + ": " + mClient.getReplyString());
                }
            }
        }
    }

    private void uploadFile(final File file, final UploadProgressListener listener) throws IOException {
        final long size = file.length();
        // A new listener per file keeps the percent counter and the reported file matched to the
        // current upload.
        mClient.setCopyStreamListener(new CopyStreamAdapter() {
            private int mLastPercent = -1;

            @Override
            public void bytesTransferred(long totalBytesTransferred, int bytesTransferred, long streamSize) {
                // one report per percent step
                int percent = size > 0 ? (int) (totalBytesTransferred * 100 / size) : 100;
                if (percent != mLastPercent) {
                    mLastPercent = percent;
                    listener.onUploadProgress(FTP_UPLOAD_LOADING, totalBytesTransferred, file);
                }
            }
        });
        InputStream in = new FileInputStream(file);
        try {
            if (!mClient.storeFile(file.getName(), in)) {
                throw new IOException("ftp upload failed " + file.getName() + ": " + mClient.getReplyString());
            }
        } finally {
            // The stream is closed even when the store fails.
            in.close();
        }
        // Reported only after storeFile returned true, once per file.
        listener.onUploadProgress(FTP_UPLOAD_SUCCESS, size, file);
    }

    private void disconnect() {
        if (mClient == null) {
            return;
        }
        try {
            // logout is tried first, and its failure is ignored.
            mClient.logout();
        } catch (IOException e) {
            // the connection is closed below anyway
        }
        try {
            mClient.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Cleared so the next connect starts with a new client.
        mClient = null;
    }
}
