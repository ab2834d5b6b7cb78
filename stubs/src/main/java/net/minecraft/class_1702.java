// Stand-in for Minecraft's class_1702 (hunger): plain, written from this mod's calls.
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;
    private float saturation = 5f;
    private float exhaustion;

    public int method_7586() { return foodLevel; }
    public void method_7580(int level) { foodLevel = level; }
    public float method_7589() { return saturation; }
    public void method_7581(float value) { saturation = value; }
    public void method_35218(float value) { exhaustion = value; }
    public float exhaustion() { return exhaustion; }

    // Eating: food rises by the nutrition (cap 20), saturation by the food's saturation (cap: the food level).
    public void eat(int nutrition, float foodSaturation) {
        foodLevel = Math.min(20, foodLevel + nutrition);
        saturation = Math.min(foodLevel, saturation + foodSaturation);
    }
}
