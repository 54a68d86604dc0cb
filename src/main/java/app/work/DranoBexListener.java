package app.work;

import app.error.ErrorListener;

public abstract class DranoBexListener implements ErrorListener {
}
