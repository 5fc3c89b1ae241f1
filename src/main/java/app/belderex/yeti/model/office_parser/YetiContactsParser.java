/*
 * Gson binding that reads the "yeti_contacts" JSON array into a list of YetiContact; the list
 * stays null when that key is absent.
 */
package app.belderex.yeti.model.office_parser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YetiContactsParser {

    @SerializedName("yeti_contacts")
    @Expose
    private List<YetiContact> yetiContacts = null;


    public List<YetiContact> getYetiContacts() {
        return yetiContacts;
    }

    public void setYetiContacts(List<YetiContact> yetiContacts) {
        this.yetiContacts = yetiContacts;
    }

}
