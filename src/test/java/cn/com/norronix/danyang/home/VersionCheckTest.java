/*
 * Tests of the version check: at startup, a served version above the app's code 120 shows an
 * update dialog, which becomes forced once the third value served also exceeds 120. From the Me
 * tab's version row, the check reports an up-to-date app, or the refusal message, in a toast and
 * shows no dialog.
 */
package cn.com.norronix.danyang.home;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.com.norronix.danyang.host.AppDriver;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VersionCheckTest extends ShellTestCase {

    @Test
    public void aHigherVersionShowsTheUpdateDialogForcedWhenTheForceCodeIsHigher() {
        // Code 130 is above the app's 120 while the third value 0 is not, so the dialog is
        // cancelable and keeps its negative button.
        backend.setAppVersion("1.3.0", 130, 0);
        openMain();
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog optional = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(optional.isShowing());
        assertTrue(shadowOf(optional).isCancelable());
        assertEquals(View.VISIBLE, optional.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        // With 121 above 120 the dialog is forced: not cancelable, negative button gone.
        backend.setAppVersion("1.3.0", 130, 121);
        openMain();
        // Waits for a dialog other than the first, since the first one is still the latest until
        // the second launch shows its own.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != optional);
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(forced.isShowing());
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void theVersionRowSaysWhenTheAppIsCurrentAndShowsAFailedCheck() {
        View me = tab(openMain(), ME);
        // With the default served version no dialog appears at startup.
        assertNull(ShadowDialog.getLatestDialog());
        tap(me, "v 1.2.0");
        AppDriver.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // A refused check shows its message as a toast and still shows no dialog.
        backend.refuse("/danyang/app/version/info", "服务繁忙");
        tap(me, "v 1.2.0");
        AppDriver.waitFor(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
