/*
 * Runs one tick of the red packet page's countdown. It reads the player position, rewrites the
 * remaining-seconds label and reveals the skip label after the threshold. It also shows the next
 * timed intro item once that item's time has passed, all by reading and updating fields on the
 * page.
 */
package app.voice;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.meltara.speech.voicereadsdk.bean.resp.AdAppIntroduceInfoList;

import java.math.BigDecimal;

import util.TextHighlighter;

public class IntroScrollTask implements Runnable {

    public final RedPacketPage page;

    public IntroScrollTask(RedPacketPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        long position = page.playback.getCurrentPosition();
        // Integer division truncates: with 15000 ms total and position 4300 ms, the label shows
        // 10.
        int seconds = (int) ((page.totalDurationMs - position) / 1000);
        TextHighlighter.highlight(page.countText,
                seconds + page.countPrefix,
                page.countSuffix, "#FFE556");
        if (page.skipText.getVisibility() != View.VISIBLE) {
            // position/1000 is also truncated, so with a threshold of 5 the skip label appears
            // from 6000 ms on.
            if (position / 1000 > page.switchThresholdSec) {
                page.skipText.setVisibility(View.VISIBLE);
            }
        }
        if (page.currentIndex < page.introItems.size()) {
            AdAppIntroduceInfoList item = page.introItems.get(page.currentIndex);
            BigDecimal timeMillSec = new BigDecimal(item.timeLine).multiply(new BigDecimal(1000));
            BigDecimal progressMillSec = new BigDecimal(position);
            // timeLine is in seconds, so 2.5 becomes 2500 ms, and the item shows only once the
            // position is strictly past it. At most one item advances per tick, so items already
            // due catch up over later ticks.
            if (progressMillSec.compareTo(timeMillSec) > 0) {
                page.introText.setText(item.text);
                LinearLayoutManager lm = (LinearLayoutManager) page.posterList.getLayoutManager();
                int firstVisiblePosition = lm.findFirstVisibleItemPosition();
                int lastVisiblePosition = lm.findLastVisibleItemPosition();
                if (item.switchImg) {
                    page.posterList.smoothScrollToPosition(firstVisiblePosition + 1);
                }
                page.currentIndex++;
            }
        }
    }

}
