// Stand-in for Minecraft's chat text: plain text, colours are not kept.
package net.minecraft;

public class class_2561 {
    private final StringBuilder text;

    private class_2561(String text) {
        this.text = new StringBuilder(text);
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    public class_2561 method_10852(class_2561 sibling) {
        text.append(sibling.text);
        return this;
    }

    /**
     * This stub ignores the colour and returns the text unchanged, unlike Minecraft, which sets
     * the colour on the text's style.
     */
    public class_2561 method_27692(class_124 color) {
        return this;
    }

    public class_2561 method_27661() {
        return new class_2561(text.toString());
    }

    public String getString() {
        return text.toString();
    }
}
