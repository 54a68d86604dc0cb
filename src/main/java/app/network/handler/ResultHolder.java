/*
 * Small mutable holder of a text and a flag, tagged with a kind. The no-argument constructor sets
 * kind 1, the two-argument one sets kind 2, and the three-argument one takes the kind from the
 * caller.
 */
package app.network.handler;

public final class ResultHolder {

    public final int kind;
    public String text;
    public boolean flag;

    public ResultHolder() {
        this.kind = 1;
    }

    public ResultHolder(String text, int kind, boolean flag) {
        this.kind = kind;
        this.text = text;
        this.flag = flag;
    }

    public ResultHolder(String text, boolean flag) {
        this.kind = 2;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public String toString() {
        switch (kind) {
            // Only kind 3 has its own format, the text in braces followed by the flag: text "a"
            // with true gives "{a}true". Other kinds use Object's default.
            case 3:
                String a = this.text;
                return "{" + a + "}" + this.flag;
            default:
                return super.toString();
        }
    }
}
