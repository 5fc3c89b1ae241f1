package app.belderex.yeti.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A destination of the destinations API, stored for offline use. image is a file name under
 * Constants.URL.DESTINATION_IMAGE_PATH; content is HTML.
 */
@Table(name = "Destination")
public class DestinationHelper extends Model implements Serializable {

    @SerializedName("name")
    @Expose
    @Column
    String name;

    @SerializedName("image")
    @Expose
    @Column
    String image;

    @SerializedName("content")
    @Expose
    @Column
    String content;

    @SerializedName("booking_link")
    @Expose
    @Column
    String bookingLink;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getBookingLink() {
        return bookingLink;
    }
}
