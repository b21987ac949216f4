/*
 * Body of a feedback: the contact e-mail, the description, and the archive of the feedback's files
 * (the event JSON and the attachments) as its file name and its bytes in Base64.
 */
package com.common.baselibrary.http.requestbody;

public class FeedbackRequest {
    public String email;
    public String content;
    public String fileName;
    public String file;

    public FeedbackRequest(String email, String content, String fileName, String file) {
        this.email = email;
        this.content = content;
        this.fileName = fileName;
        this.file = file;
    }
}
