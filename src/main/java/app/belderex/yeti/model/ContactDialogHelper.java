package app.belderex.yeti.model;

/**
 * One choice in an office's contact dialog: the text shown (a number or an address) and its type,
 * a call or an email.
 */
public class ContactDialogHelper {

    private String options;
    private int type;

    public ContactDialogHelper(String options, int type) {
        this.options = options;
        this.type = type;
    }

    public String getOptions() {
        return options;
    }

    public int getType() {
        return type;
    }
}
