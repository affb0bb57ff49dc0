// Stand-in for the AWS S3 transfer observer (aws-android-sdk is not served): a view of one
// transfer record kept by TransferUtility (the stand-in beside it).
package com.amazonaws.mobileconnectors.s3.transferutility;

public class TransferObserver {
    private final TransferUtility.Record record;

    TransferObserver(TransferUtility.Record record) {
        this.record = record;
    }

    public int getId() {
        return record.id;
    }

    public String getBucket() {
        return record.bucket;
    }

    public String getKey() {
        return record.key;
    }

    public String getAbsoluteFilePath() {
        return record.file.getAbsolutePath();
    }

    public TransferState getState() {
        return record.state;
    }

    public long getBytesTransferred() {
        return record.bytesCurrent;
    }

    public long getBytesTotal() {
        return record.bytesTotal;
    }

    /**
     * Listens to this transfer. A listener set after the transfer has already ended hears its
     * final state at once, so no ending is missed.
     */
    public void setTransferListener(TransferListener listener) {
        record.addListener(listener);
    }

    public void cleanTransferListener() {
        record.clearListeners();
    }

    /** The record is held in memory and always current; there is nothing to reload. */
    public void refresh() {
    }
}
