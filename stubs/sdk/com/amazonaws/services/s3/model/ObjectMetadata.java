// Stand-in for the AWS S3 object metadata (aws-android-sdk is not served): the content type sent
// with an upload.
package com.amazonaws.services.s3.model;

public class ObjectMetadata {
    private String contentType;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
