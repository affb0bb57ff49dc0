// Stand-in for the AWS S3 transfer kinds (aws-android-sdk is not served).
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferType {
    UPLOAD,
    DOWNLOAD,
    ANY
}
