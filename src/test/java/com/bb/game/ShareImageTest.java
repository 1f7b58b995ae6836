/*
 * Runs shareImage twice with the same 3x2 PNG, answering OK and then cancel, and checks both the
 * bitmap given to the share API and the word that Lua receives. shareImage only starts
 * WBShareActivity, so the test builds that activity from the started intent and delivers the
 * answer itself.
 */
package com.bb.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.demo.WBShareActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Alone in its JVM, so GameWeibo starts the share from the activity here. */
@RunWith(RobolectricTestRunner.class)
public class ShareImageTest {

    @Test
    public void shareImageSendsTheImageAndGivesTheAnswer() throws Exception {
        TangTangPeng activity = Robolectric.setupActivity(TangTangPeng.class);
        File png = File.createTempFile("share", ".png");
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        int[] answers = {WBConstants.ErrorCode.ERR_OK, WBConstants.ErrorCode.ERR_CANCEL};
        String[] expected = {"success", "cancel"};
        for (int i = 0; i < 2; i++) {
            int id = Lua.function();
            GameWeibo.shareImage(png.getPath(), id);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(WBShareActivity.class.getName(), started.getComponent().getClassName());
            // Cleared so the check below sees only this round's request.
            WeiboShareSDK.sent = null;
            Robolectric.buildActivity(WBShareActivity.class, started).setup()
                    .newIntent(new Intent().putExtra(WeiboShareSDK.ERR_CODE, answers[i]));
            Bitmap sent = WeiboShareSDK.sent.multiMessage.imageObject.bitmap;
            // A width of 3 matches the PNG written above, so the file at the given path was the
            // one decoded.
            assertEquals(3, sent.getWidth());
            // Each round uses a new function id, because a called function is released after its
            // call.
            assertEquals(expected[i], Lua.received(id));
        }
    }
}
