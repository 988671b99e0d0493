/*
 * Exercises the contact pick on PasswordMessageShareActivity against a ContentProvider registered
 * under the contacts authority. Contacts answers every phone-data query with three numbers and
 * every other query with one contact row, whose _ID is "7" and which has phone numbers. The test
 * grants READ_CONTACTS, starts the screen with an offline-lock record, taps the pick icon and
 * returns a contact URI ending in 7 as the pick result. It then checks that the popup's title and
 * list show two numbers. Finally it checks that tapping the second number writes it, without
 * spaces, into the tv_link field.
 */
package com.pelretra.dabai.devices.offlinelock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelretra.dabai.bean.result.OfflineLockRecordResult;
import com.pelretra.dabai.devices.DevicePage;
import com.pelretra.dabai.utils.SpHelper;
import com.zooch.saifu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SMS share screen's contact pick: a contact with several mobile numbers opens the phone
 * picker titled with the name and count, and the number tapped fills the field.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordMessageShareActivityTest {

    /** The phone's contacts: one contact, Wang Fang, with two mobile numbers and a landline. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Matched by URI prefix only; projection, selection, arguments and sort order are
            // never read, so any filter the screen sends has no effect.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                // Three formats: one with a country code and dashes, one with an area code, and a
                // plain one with spaces; the test expects the picker to keep two of them.
                phones.addRow(new Object[]{"+86 139-1234-5678"});
                phones.addRow(new Object[]{"0571 8888 6666"});
                phones.addRow(new Object[]{"137 0000 1111"});
                return phones;
            }
            // Every other URI, including the picked contact's, gets this single row; its _ID "7"
            // matches the id appended to the pick result below.
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts._ID});
            contact.addRow(new Object[]{"Wang Fang", "1", "7"});
            return contact;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aContactWithSeveralMobilesOpensThePhonePicker() throws Exception {
        SpHelper.getInstance().setContext(RuntimeEnvironment.getApplication());
        // Registering under ContactsContract.AUTHORITY routes the screen's ContentResolver queries
        // for contacts to the provider above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The record's creation time is the current time; the other fields follow the
        // OfflineLockRecordResult constructor's argument order.
        OfflineLockRecordResult record = new OfflineLockRecordResult(null, "12345678", "1", String.valueOf(System.currentTimeMillis()),
                "2", "天", "OFF3000002", "offlinelock", "0", "13800000014");
        PasswordMessageShareActivity activity = Robolectric.buildActivity(PasswordMessageShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PasswordMessageShareActivity.class).putExtra("extra_data", record))
                .setup().get();

        DevicePage.click(activity.findViewById(android.R.id.content), R.id.iv_select);
        // Robolectric records the pick request instead of opening a contacts app, so the result is
        // sent back by hand below.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        DevicePage.idle();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The title is the contact's name followed by the count of numbers offered, in
        // parentheses.
        assertEquals("Wang Fang(2)", ((TextView) content.findViewById(R.id.tv_title_name)).getText().toString());
        ListView phones = content.findViewById(R.id.lv_phone);
        // Laid out so the ListView has child views; getChildAt(1) would be null without this.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 480, content.getMeasuredHeight());
        assertEquals(2, phones.getAdapter().getCount());
        phones.performItemClick(phones.getChildAt(1), 1, 1);
        DevicePage.idle();
        // The last number from the provider, with its spaces removed.
        assertEquals("13700001111", ((EditText) activity.findViewById(R.id.tv_link)).getText().toString());
    }
}
