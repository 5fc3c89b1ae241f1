/*
 * Holds one number read from office_number; ContactUsFragment offers each one as a call option in
 * an office's dialog.
 */
package app.belderex.yeti.model.office_parser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model with only office_number mapped.
 */
public class OfficePhone {

    @SerializedName("office_number")
    @Expose
    private String officeNumber;

    public String getOfficeNumber() {
        return officeNumber;
    }
}
