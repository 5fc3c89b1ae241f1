/*
 * Reads every office from a bundled JSON resource with Gson, shows them in a vertical list, and on
 * a tap opens a dialog of that office's office numbers, airport numbers and email. onCreateView
 * must run before onActivityCreated, since the list view it finds is only filled there. A chosen
 * number goes to the dialer and a chosen address to a mail app, and the dialog closes first.
 */
package app.belderex.yeti;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.belderex.yeti.adapter.InsideContactListAdapter;
import app.belderex.yeti.drawer.MasterFragment;
import app.belderex.yeti.model.ContactDialogHelper;
import app.belderex.yeti.model.office_parser.AirportPhone;
import app.belderex.yeti.model.office_parser.OfficePhone;
import app.belderex.yeti.model.office_parser.YetiContact;
import app.belderex.yeti.model.office_parser.YetiContactsParser;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the carrier's offices from the contacts file shipped in res/raw. A tap on an office offers
 * its numbers and email; picking one starts the dialer or the mail app.
 */
public class ContactUsFragment extends MasterFragment {

    private RecyclerView mContactRecyclerView;

    public ContactUsFragment() {
        // Required empty public constructor
    }

    public static ContactUsFragment newInstance() {
        return new ContactUsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        // Kept in a field because it is only given its layout manager, adapter and tap listener
        // later, in onActivityCreated.
        mContactRecyclerView = view.findViewById(R.id.contactRecyclerView);
        TextView title = view.findViewById(R.id.action_bar_title);
        title.setText("Contact Us");
        ImageView back = view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back defers to the activity, so it pops this screen the same way the system back
                // key does.
                getActivity().onBackPressed();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Parsed every time onActivityCreated runs, so coming back to this screen rereads the
        // resource; the list is final so the tap listener below can index into it.
        final List<YetiContact> contacts = new Gson().fromJson(
                new InputStreamReader(getResources().openRawResource(R.raw.yeti_contacts)),
                YetiContactsParser.class).getYetiContacts();
        mContactRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mContactRecyclerView.setAdapter(new InsideContactListAdapter(contacts, getContext()));
        mContactRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position is used directly as an index into the same list handed to
                // the adapter.
                showContactDialog(contacts.get(position));
            }
        }));
    }

    private void showContactDialog(YetiContact contact) {
        // Options go in a fixed order: every office number, then every airport number, then the
        // email last; an office with two office numbers and one airport number yields four rows,
        // with the email at index 3.
        ArrayList<ContactDialogHelper> options = new ArrayList<>();
        for (OfficePhone phone : contact.getOfficePhone()) {
            options.add(new ContactDialogHelper(phone.getOfficeNumber(), ContactDialogAdapter.CALL));
        }
        for (AirportPhone phone : contact.getAirportPhone()) {
            options.add(new ContactDialogHelper(phone.getAirportNumber(), ContactDialogAdapter.CALL));
        }
        options.add(new ContactDialogHelper(contact.getEmail(), ContactDialogAdapter.SEND_EMAIL));

        ContactDialogAdapter adapter = new ContactDialogAdapter(mContext, options);
        final MaterialDialog materialDialog = new MaterialDialog.Builder(mContext)
                .title(contact.getPlaceName())
                .titleColor(ContextCompat.getColor(mContext, R.color.textcolor))
                .adapter(adapter, new LinearLayoutManager(mContext)).show();

        // The dialog is final so this callback can dismiss it before starting the chosen intent.
        adapter.setCallbacks(new ContactDialogAdapter.ItemCallback() {
            @Override
            public void onItemClicked(ContactDialogHelper item) {
                materialDialog.dismiss();
                if (item.getType() == ContactDialogAdapter.CALL) {
                    // ACTION_DIAL only fills in the number in the dialer; the user still places
                    // the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getOptions())));
                } else {
                    // A mailto: URI with ACTION_SENDTO limits the choice to apps that handle
                    // email.
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + item.getOptions())));
                }
            }
        });
    }
}
