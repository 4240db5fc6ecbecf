/*
 * Implements YmConfig.MNovelTaskObserver with empty bodies, so task completion triggers nothing.
 */
package com.kc.openset.ad;

import com.iBookStar.views.YmConfig;

/**
 * 用于监听任务完成事件
 */
public class TaskCompleteObserver implements YmConfig.MNovelTaskObserver {

    public TaskCompleteObserver(JuliymHolder juliymHolder) {
    }

    public void onTaskComplete() {
    }
}
