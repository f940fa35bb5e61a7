/*
 * Carries the crush limit, its crush-point cost and the remaining time as preformatted text, in
 * mutable public fields.
 */
package com.cyraro.cyraro.data.event;

public class OutOfCrushEvent {
    public int maxCrush;
    public int cpCost;
    public String timeLeft;

    public OutOfCrushEvent(int maxCrush, int cpCost, String timeLeft) {
        this.maxCrush = maxCrush;
        this.cpCost = cpCost;
        this.timeLeft = timeLeft;
    }
}
