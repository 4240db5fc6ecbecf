/*
 * Runs one tick of the reading page's countdown, which VolumeReadPage.startCountdown schedules
 * through its repeat handler. It updates the remaining-seconds label and reveals the skip label
 * after the threshold. It also steps through the timed intro items, scrolling or preloading
 * posters as each one comes due.
 */
package app.voice;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.meltara.speech.voicereadsdk.bean.resp.AdAppIntroduceInfoList;

import java.math.BigDecimal;

import util.ImageLoader;
import util.TextHighlighter;

public class ReadProgressTask implements Runnable {

    public final VolumeReadPage page;

    public ReadProgressTask(VolumeReadPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        long progress = page.playback.getCurrentPosition();
        // Both values truncate to whole seconds: with 9800 ms elapsed of 30000, passed is 9 and
        // remaining is 20.
        int passedSeconds = (int) (progress / 1000);
        int remainSeconds = (int) ((page.totalDurationMs - progress) / 1000);
        TextHighlighter.highlight(page.countText, remainSeconds
                + page.countPrefix, page.countSuffix, "#FFE556");
        if (page.skipText.getVisibility() != View.VISIBLE) {
            if (passedSeconds > page.switchThresholdSec) {
                page.skipText.setVisibility(View.VISIBLE);
            }
        }
        if (page.currentIndex < page.introItems.size()) {
            AdAppIntroduceInfoList item = page.introItems.get(page.currentIndex);
            BigDecimal timeMillSec = new BigDecimal(item.timeLine).multiply(new BigDecimal(1000));
            BigDecimal progressMillSec = new BigDecimal(progress);
            // Uses >= so an item at timeLine 2 shows at exactly 2000 ms; at most one item is shown
            // per tick.
            if (progressMillSec.compareTo(timeMillSec) >= 0) {
                page.introText.setText(item.text);
                LinearLayoutManager lm = (LinearLayoutManager) page.listView.getLayoutManager();
                int firstVisiblePosition = lm.findFirstVisibleItemPosition();
                // The first item never scrolls, even with switchImg set; for later items the list
                // moves one poster past the first visible one.
                if (item.switchImg && page.currentIndex > 0) {
                    page.listView.smoothScrollToPosition(firstVisiblePosition + 1);
                } else {
                    // 预加载下一张海报
                    if (firstVisiblePosition + 1 < page.pageData.data.size()) {
                        ImageLoader.get().preload(page.listView.getContext(), page.pageData.data.get(firstVisiblePosition + 1));
                    }
                }
                page.currentIndex++;
            }
        }
    }

}
