// Stand-in for Minecraft's FoodData (host, not served here): the food level, 0 to 20.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    /** getFoodLevel */
    public int m_38702_() {
        return foodLevel;
    }

    public void eat(int nutrition) {
        foodLevel = Math.min(20, foodLevel + nutrition);
    }
}
