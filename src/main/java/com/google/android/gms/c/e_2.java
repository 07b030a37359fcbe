package com.google.android.gms.c;

/**
 * a() always hands out the same o instance that both setters write to.
 */
public class e_2<TResult> {
    private final o<TResult> a = new o<>();

    public d_2<TResult> a() {
        return this.a;
    }

    public void a(Exception exception) {
        this.a.a(exception);
    }

    public void a(TResult result) {
        this.a.a(result);
    }
}
