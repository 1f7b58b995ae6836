package mm.purchasesdk;

import android.content.Context;

/**
 * Stand-in for the China Mobile MM billing SDK (not rebuilt here): init reports to the listener.
 */
public class Purchase {
    public static final int INIT_OK = 100;

    private static final Purchase INSTANCE = new Purchase();

    public static Purchase getInstance() {
        return INSTANCE;
    }

    public void init(Context context, OnPurchaseListener listener) {
        listener.onInitFinish(INIT_OK);
    }
}
