// Stand-in for DanmakuFlameMaster's BaseDanmakuParser (not served): gives the danmakus known before play (parse())
// and, once the view is prepared, the view's displayer.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;

public abstract class BaseDanmakuParser {
    private IDisplayer mDisp;
    private IDanmakus mDanmakus;

    protected abstract IDanmakus parse();

    /**
     * Only stores the displayer; the library's setDisplayer also reads the displayer's size and
     * density.
     */
    public BaseDanmakuParser setDisplayer(IDisplayer disp) {
        mDisp = disp;
        return this;
    }

    public IDisplayer getDisplayer() {
        return mDisp;
    }

    public IDanmakus getDanmakus() {
        if (mDanmakus == null) mDanmakus = parse();
        return mDanmakus;
    }
}
