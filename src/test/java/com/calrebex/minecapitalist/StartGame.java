/*
 * Launches the main screen through GameHost and lets it run. It then prints the currency label and
 * one line per business row (name, level and upgrade button text), and writes a PNG of the window.
 * Native graphics mode is set so that drawing the decor view into a Bitmap renders real pixels.
 */
package com.calrebex.minecapitalist;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the game under Robolectric as Android's launcher would and prints the main screen; not
 * part of the test run. Run it with: mvn test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
    @Test
    public void start() throws Exception {
        GameHost host = new GameHost();
        MainActivityScroll main = host.launch();
        host.run(1000);
        System.out.println("== " + main.getClass().getSimpleName() + ": " + GameHost.text(main.getWindow().getDecorView(), R.id.lbl_currency));
        LinearLayout list = main.findViewById(R.id.list_business);
        // Row i is paired with business i by position, so the loop relies on the list having no
        // more children than getBusinesses() has entries.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(BusinessManager.getInstance().getBusinesses()[i].name + " | "
                    + GameHost.text(row, R.id.lbl_level) + " | " + GameHost.text(row, R.id.btn_upgrade));
        }
        View root = main.getWindow().getDecorView();
        // Uses the decor view's laid-out size, and createBitmap throws on a zero width or height,
        // so layout must have happened by this point.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory the test runs in.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        host.stop();
    }
}
