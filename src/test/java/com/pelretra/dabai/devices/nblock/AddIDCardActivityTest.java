package com.pelretra.dabai.devices.nblock;

import static com.pelretra.dabai.AccountScreens.waitFor;
import static com.pelretra.dabai.AccountScreens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.pelretra.dabai.bean.result.ParsedIDCardResult;
import com.pelretra.dabai.devices.EnteringSuccessActivity;
import com.pelretra.dabai.devices.nblock.impl.ParseIdCardManager;
import com.zooch.saifu.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Enrolling an ID card: the card read is checked against the identity register (GET v1/idinfos),
 * registered on the server (op addidpassword) and written to the lock; a card whose chip does not
 * belong to the ID number read is refused. The read itself goes through the LotusCard reader SDK
 * and its decoding server, neither of which is here: the test hands the screen what
 * ParseIdCardManager reports after a read (the chip id in its buffer, name and ID number).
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
    }

    private AddIDCardActivity open() {
        Intent intent = owner.intent(AddIDCardActivity.class).putExtra("times", "255")
                .putExtra("startTime", "1700000000").putExtra("endTime", "1099511627775").putExtra("looper", "0");
        return Robolectric.buildActivity(AddIDCardActivity.class, intent).setup().get();
    }

    /** What ParseIdCardManager reports once the reader has read the card. */
    private static void cardRead(AddIDCardActivity screen, String chipHex) throws Exception {
        Field task = AddIDCardActivity.class.getDeclaredField("addCardTask");
        task.setAccessible(true);
        Field buffer = ParseIdCardManager.class.getDeclaredField("cardId");
        buffer.setAccessible(true);
        byte[] chip = (byte[]) buffer.get(task.get(screen));
        for (int i = 0; i < chip.length; i++) {
            chip[i] = (byte) Integer.parseInt(chipHex.substring(2 * i, 2 * i + 2), 16);
        }
        ParsedIDCardResult read = new ParsedIDCardResult();
        read.setCardid(chip);
        read.setName("Li Lei");
        read.setIdNum(ID_NUMBER);
        screen.onParseSuccess(read);
    }

    @Test
    public void aCardOfTheRegisteredIdNumberIsEnrolledOnTheServerAndTheLock() throws Exception {
        owner.credentials.issueIdCard(ID_NUMBER, CHIP);
        AddIDCardActivity screen = open();

        cardRead(screen, CHIP);

        waitForStarted(EnteringSuccessActivity.class.getName());
        assertTrue(owner.lock.hasPassword(CHIP));
        assertEquals("Li Lei", owner.cloudDevice.getAsJsonObject("idpassword")
                .getAsJsonObject(CHIP + "ffff").get("nickname").getAsString());
    }

    @Test
    public void aCardWhoseChipIsNotTheIdNumbersIsRefused() throws Exception {
        owner.credentials.issueIdCard(ID_NUMBER, "8877665544332211");
        AddIDCardActivity screen = open();

        cardRead(screen, CHIP);

        TextView hint = screen.findViewById(R.id.tv_hint);
        waitFor("the refusal", () -> screen.getString(R.string.text_idcard_match_error).equals(hint.getText().toString()));
        assertFalse(owner.cloudDevice.has("idpassword"));
        assertFalse(owner.lock.hasPassword(CHIP));
    }
}
