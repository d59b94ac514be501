/*
 * Runnable posted to the UI thread that copies the fragment's quickReadContent into the listener's
 * preview text view.
 */
package com.valrovel.cn.read;

class QuickReadUiUpdater implements Runnable {
    final QuickReadListener listener;

    QuickReadUiUpdater(QuickReadListener quickReadListener) {
        listener = quickReadListener;
    }

    @Override
    public void run() {
        listener.textView.setText(listener.fragment.quickReadContent);
    }
}
