/*
 * Gson fills one office per object in the contacts JSON, matching keys by SerializedName;
 * ContactUsFragment lists the offices and builds each dialog from these getters.
 */
package app.belderex.yeti.model.office_parser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of one office: its place, office and airport numbers, and email.
 */
public class YetiContact {

    @SerializedName("place_name")
    @Expose
    private String placeName;

    /**
     * Gson keeps this initial empty list when the key is absent, so the dialog loop then adds no
     * office numbers.
     */
    @SerializedName("office_phone")
    @Expose
    private List<OfficePhone> officePhone = new ArrayList<>();

    @SerializedName("airport_phone")
    @Expose
    private List<AirportPhone> airportPhone = new ArrayList<>();

    @SerializedName("email")
    @Expose
    private String email;

    public String getPlaceName() {
        return placeName;
    }

    public List<OfficePhone> getOfficePhone() {
        return officePhone;
    }

    public List<AirportPhone> getAirportPhone() {
        return airportPhone;
    }

    public String getEmail() {
        return email;
    }
}
