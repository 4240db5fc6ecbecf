/*
 * Holds the data and flags that all links of one StepChain run share.
 */
package app.flow;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;

public class FlowState {

    public PageConfig pageConfig;

    public OverPageResult overPageResult;

    public RetryInstallResult retryInstallResult;

    /**
     * Set by StepChain.cancel; once true, next starts no more steps.
     */
    public boolean stopped;

    /**
     * Set when next is called past the last step.
     */
    public boolean finished;
}
