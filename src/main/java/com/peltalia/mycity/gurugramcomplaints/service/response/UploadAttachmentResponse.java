package com.peltalia.mycity.gurugramcomplaints.service.response;

/**
 * The helpdesk's answer to an attachment upload (ajax.php/form/upload/attach). No screen reads any
 * of its keys.
 */
public class UploadAttachmentResponse {
}
