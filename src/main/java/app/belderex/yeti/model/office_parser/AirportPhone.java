/*
 * Gson binding for a JSON object whose "airport_number" string is read into airportNumber; @Expose
 * keeps it when exposed-only filtering is on.
 */
package app.belderex.yeti.model.office_parser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AirportPhone {

    @SerializedName("airport_number")
    @Expose
    private String airportNumber;

    public String getAirportNumber() {
        return airportNumber;
    }

    public void setAirportNumber(String airportNumber) {
        this.airportNumber = airportNumber;
    }

}
