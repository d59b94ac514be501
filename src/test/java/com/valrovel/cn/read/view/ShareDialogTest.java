/*
 * Opens ShareDialog on a bare activity with a ShareConfig of title, url and false. It decodes the
 * dialog's QR bitmap with ZXing and compares the text with the url, then clicks the first share
 * item and reads the system clipboard.
 */
package com.valrovel.cn.read.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valrovel.baseutils.AppContext;
import com.valrovel.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing a book (ShareDialog): the QR image carries the share url; "copy" copies the text. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void qrImageEncodesTheShareUrlAndCopyCopiesTheText() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://127.0.0.1:8090/share/7";
        ShareDialog dialog = new ShareDialog(activity, new ShareConfig("一本好书", url, false));
        dialog.show();
        // Running the main looper finishes any work the dialog posted while showing, before the
        // image is read.
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        // ZXing takes ARGB ints, so every pixel is copied into one array of width times height,
        // row by row.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // HybridBinarizer turns luminance into black and white for QRCodeReader; the decoded text
        // must equal the url exactly.
        assertEquals(url, new QRCodeReader().decode(image).getText());

        // without third-party sharing the first item is "copy"
        RecyclerView recycler = dialog.findViewById(R.id.recycler);
        // The list has no window layout here, so it is measured with unspecified specs and laid
        // out by hand at 1000 by 300 to create its first view holder.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 300);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the title, not the url.
        assertEquals("一本好书", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
