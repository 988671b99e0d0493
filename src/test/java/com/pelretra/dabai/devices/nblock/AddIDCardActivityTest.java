package com.pelretra.dabai.devices.nblock;

import static com.pelretra.dabai.AccountScreens.click;
import static com.pelretra.dabai.AccountScreens.waitFor;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.zooch.saifu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Enrolling an ID card: the card on the lock's reader is read through the lock by the reader
 * library and checked against the identity register (GET v1/idinfos); a card whose chip does not
 * belong to the ID number read is refused. (The enrolment from the list is in AddOtherPasswordActivityTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class AddIDCardActivityTest {

    private static final String CHIP = "1122334455667788";
    private static final String ID_NUMBER = "110101199003074512";

    private NbLockOwner owner;

    @Before
    public void setUp() throws Exception {
        owner = new NbLockOwner();
        owner.connectLock();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private AddIDCardActivity open() {
        Intent intent = owner.intent(AddIDCardActivity.class).putExtra("times", "255")
                .putExtra("startTime", "1700000000").putExtra("endTime", "1099511627775").putExtra("looper", "0");
        return Robolectric.buildActivity(AddIDCardActivity.class, intent).setup().get();
    }

    @Test
    public void aCardWhoseChipIsNotTheIdNumbersIsRefused() throws Exception {
        owner.credentials.issueIdCard(ID_NUMBER, "8877665544332211");
        owner.lock.holdIdCard(CHIP, "Li Lei", "1", "01", "19900307", "Beijing", ID_NUMBER);
        AddIDCardActivity screen = open();

        click(screen.findViewById(R.id.id_next));

        TextView hint = screen.findViewById(R.id.tv_hint);
        waitFor("the refusal", () -> screen.getString(R.string.text_idcard_match_error).equals(hint.getText().toString()));
        assertFalse(owner.cloudDevice.has("idpassword"));
        assertFalse(owner.lock.hasPassword(CHIP));
    }
}
