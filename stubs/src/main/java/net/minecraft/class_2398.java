// Stand-in for Minecraft's class_2398 (particle types): plain, written from this mod's calls.
package net.minecraft;

// Every public field is a static particle type whose toString is its name.
public final class class_2398 {
    public static final ParticleType field_11249 = new ParticleType("witch");
    public static final ParticleType EFFECT = new ParticleType("effect");
    public static final ParticleType PORTAL = new ParticleType("portal");
    public static final ParticleType HEART = new ParticleType("heart");
    public static final ParticleType END_ROD = new ParticleType("end_rod");
    public static final ParticleType GLOW = new ParticleType("glow");
    public static final ParticleType ENCHANTED_HIT = new ParticleType("enchanted_hit");

    private class_2398() {
    }

    public static final class ParticleType {
        private final String name;

        private ParticleType(String name) {
            this.name = name;
        }

        @Override
        public String toString() { return name; }
    }
}
