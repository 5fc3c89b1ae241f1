/*
 * Gson fills the four fields from the JSON keys named in SerializedName, and ActiveAndroid stores
 * them as columns of the Notice table through the Model base class. Serializable lets a notice be
 * put in a Bundle.
 */
package app.belderex.yeti.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A notice of the mobile-notice API, stored for offline use. image is an image URL, "" for none.
 */
@Table(name = "Notice")
public class Noticehelper extends Model implements Serializable {

    @SerializedName("title")
    @Expose
    @Column
    String title;

    /**
     * Kept as the raw string from the JSON, not parsed into a date.
     */
    @SerializedName("notice_date")
    @Expose
    @Column
    String noticeDate;

    @SerializedName("content")
    @Expose
    @Column
    String content;

    @SerializedName("image")
    @Expose
    @Column
    String image;

    public String getTitle() {
        return title;
    }

    public String getNoticeDate() {
        return noticeDate;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }
}
