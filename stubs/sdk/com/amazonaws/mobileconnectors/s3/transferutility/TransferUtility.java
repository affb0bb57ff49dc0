// Stand-in for the AWS S3 TransferUtility (aws-android-sdk is not served). Uploads go to the
// replacement server's storage: PUT <valrivel.server.url>/s3/<bucket>/<key> with the file's bytes,
// on a background thread, tried again as the ClientConfiguration's retry policy allows. The
// transfer records are kept in memory for the process (the real SDK keeps them in a database), so
// ids can be looked up, paused, resumed, cancelled and deleted; listeners are called on the
// transfer's own thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.services.s3.model.ObjectMetadata;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {
    private static final Map<Integer, Record> RECORDS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "s3-transfer");
        thread.setDaemon(true);
        return thread;
    });

    private final String defaultBucket;
    private final ClientConfiguration clientConfiguration;

    private TransferUtility(Builder builder) {
        defaultBucket = builder.defaultBucket;
        clientConfiguration = builder.clientConfiguration;
    }

    public static Builder builder() {
        return new Builder();
    }

    public TransferObserver upload(String key, File file) {
        return upload(defaultBucket, key, file, new ObjectMetadata());
    }

    public TransferObserver upload(String bucket, String key, File file, ObjectMetadata metadata) {
        if (bucket == null) throw new IllegalArgumentException("No bucket given and no default bucket set");
        Record record = new Record(NEXT_ID.getAndIncrement(), bucket, key, file, metadata, clientConfiguration);
        RECORDS.put(record.id, record);
        record.start();
        return new TransferObserver(record);
    }

    public TransferObserver getTransferById(int id) {
        Record record = RECORDS.get(id);
        return record == null ? null : new TransferObserver(record);
    }

    /** Starts a paused, failed or network-stopped transfer again; null when there is no such one. */
    public TransferObserver resume(int id) {
        Record record = RECORDS.get(id);
        if (record == null) return null;
        TransferState state = record.state;
        if (state == TransferState.PAUSED || state == TransferState.FAILED || state == TransferState.WAITING_FOR_NETWORK) {
            record.setState(TransferState.RESUMED_WAITING);
            record.start();
        }
        return new TransferObserver(record);
    }

    public boolean pause(int id) {
        return stop(id, TransferState.PAUSED);
    }

    public boolean cancel(int id) {
        return stop(id, TransferState.CANCELED);
    }

    public void cancelAllWithType(TransferType type) {
        if (type == TransferType.DOWNLOAD) return;
        for (Integer id : new ArrayList<>(RECORDS.keySet())) cancel(id);
    }

    public boolean deleteTransferRecord(int id) {
        Record record = RECORDS.remove(id);
        if (record == null) return false;
        record.stop(TransferState.CANCELED);
        return true;
    }

    private static boolean stop(int id, TransferState state) {
        Record record = RECORDS.get(id);
        return record != null && record.stop(state);
    }

    /** Network lost: running transfers wait for it (TransferNetworkLossHandler calls this). */
    static void onNetworkLost() {
        for (Record record : RECORDS.values()) record.stop(TransferState.WAITING_FOR_NETWORK);
    }

    /** Network back: transfers that waited for it start again. */
    static void onNetworkBack() {
        for (Record record : RECORDS.values()) {
            if (record.state == TransferState.WAITING_FOR_NETWORK) {
                record.setState(TransferState.RESUMED_WAITING);
                record.start();
            }
        }
    }

    public static class Builder {
        private String defaultBucket = "media";
        private ClientConfiguration clientConfiguration = new ClientConfiguration();

        /**
         * The context is ignored here, whereas the real builder's build() throws an
         * IllegalArgumentException when no context was given.
         */
        public Builder context(Context context) {
            return this;
        }

        public Builder defaultBucket(String bucket) {
            defaultBucket = bucket;
            return this;
        }

        public Builder clientConfiguration(ClientConfiguration configuration) {
            clientConfiguration = configuration;
            return this;
        }

        public TransferUtility build() {
            return new TransferUtility(this);
        }
    }

    static final class Record {
        final int id;
        final String bucket;
        final String key;
        final File file;
        final ObjectMetadata metadata;
        final ClientConfiguration configuration;
        volatile TransferState state = TransferState.WAITING;
        volatile long bytesCurrent;
        volatile long bytesTotal;
        private final List<TransferListener> listeners = new ArrayList<>();
        private int run;

        Record(int id, String bucket, String key, File file, ObjectMetadata metadata, ClientConfiguration configuration) {
            this.id = id;
            this.bucket = bucket;
            this.key = key;
            this.file = file;
            this.metadata = metadata;
            this.configuration = configuration;
            this.bytesTotal = file.length();
        }

        private static boolean isFinal(TransferState state) {
            return state == TransferState.COMPLETED || state == TransferState.CANCELED || state == TransferState.FAILED;
        }

        synchronized void addListener(TransferListener listener) {
            listeners.add(listener);
            if (isFinal(state)) listener.onStateChanged(id, state);
        }

        synchronized void clearListeners() {
            listeners.clear();
        }

        private synchronized List<TransferListener> snapshot() {
            return new ArrayList<>(listeners);
        }

        void setState(TransferState newState) {
            List<TransferListener> heard;
            synchronized (this) {
                if (state == newState) return;
                state = newState;
                heard = new ArrayList<>(listeners);
            }
            // Listeners run on whichever thread changes the state, often an "s3-transfer" worker,
            // whereas the real SDK posts these callbacks to the main thread.
            for (TransferListener listener : heard) listener.onStateChanged(id, newState);
        }

        /** Ends the current run with the given state, unless the transfer has already ended. */
        boolean stop(TransferState newState) {
            synchronized (this) {
                if (isFinal(state) || state == TransferState.PAUSED && newState == TransferState.WAITING_FOR_NETWORK) return false;
                run++;
            }
            setState(newState);
            return true;
        }

        void start() {
            final int thisRun;
            synchronized (this) {
                thisRun = ++run;
            }
            EXECUTOR.execute(() -> send(thisRun));
        }

        private synchronized boolean current(int thisRun) {
            return run == thisRun;
        }

        private void send(int thisRun) {
            if (!current(thisRun)) return;
            setState(TransferState.IN_PROGRESS);
            Exception failure = null;
            int tries = configuration.getRetryPolicy().getMaxErrorRetry() + 1;
            for (int attempt = 0; attempt < tries && current(thisRun); attempt++) {
                try {
                    if (put(thisRun)) {
                        synchronized (this) {
                            if (!current(thisRun)) return;
                        }
                        setState(TransferState.COMPLETED);
                    }
                    return;
                } catch (IOException e) {
                    failure = e;
                }
            }
            if (!current(thisRun)) return;
            for (TransferListener listener : snapshot()) listener.onError(id, failure);
            setState(TransferState.FAILED);
        }

        /** False when the run was stopped part way. */
        private boolean put(int thisRun) throws IOException {
            String server = System.getProperty("valrivel.server.url");
            if (server == null) throw new IOException("No storage server configured (valrivel.server.url)");
            // The request carries no AWS signature or credentials, unlike the signed S3 requests
            // of the real SDK.
            URL url = new URL(server.replaceAll("/+$", "") + "/s3/" + bucket + "/" + key);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setConnectTimeout(configuration.getConnectionTimeout());
                connection.setReadTimeout(configuration.getSocketTimeout());
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(file.length());
                String type = metadata == null ? null : metadata.getContentType();
                connection.setRequestProperty("Content-Type", type == null ? "application/octet-stream" : type);
                bytesTotal = file.length();
                bytesCurrent = 0;
                byte[] buffer = new byte[64 * 1024];
                try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (!current(thisRun)) return false;
                        out.write(buffer, 0, read);
                        bytesCurrent += read;
                        for (TransferListener listener : snapshot()) listener.onProgressChanged(id, bytesCurrent, bytesTotal);
                    }
                }
                int code = connection.getResponseCode();
                if (code / 100 != 2) throw new IOException("Upload of " + key + " answered HTTP " + code);
                return true;
            } finally {
                connection.disconnect();
            }
        }
    }
}
