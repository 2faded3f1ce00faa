/*
 * The kinds of file a customer attaches (photos and PDF documents), each with the MIME type it is
 * uploaded as; isType tells whether a content type the server reports is of this kind.
 */
package com.lanlatix.user.enums

enum class DocumentMineType(val mimeType: String) {
    IMAGE("image/"),
    PDF("application/pdf");

    fun isType(contentType: String?): Boolean = contentType?.lowercase()?.startsWith(mimeType) == true
}
