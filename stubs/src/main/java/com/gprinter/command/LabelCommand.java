// Stands in for the Gprinter SDK's label command builder (com.gprinter.command.LabelCommand): TSPL lines in GB2312.
package com.gprinter.command;

import java.nio.charset.Charset;
import java.util.Vector;

public class LabelCommand {

    private final Vector<Byte> command = new Vector<>();

    /**
     * Each enum here holds only the one or two constants listed, while the SDK's enums offer more,
     * such as DIRECTION.FORWARD and ROTATION_90.
     */
    public enum DIRECTION {
        BACKWARD(1);
        private final int value;
        DIRECTION(int value) { this.value = value; }
    }

    public enum MIRROR {
        NORMAL(0);
        private final int value;
        MIRROR(int value) { this.value = value; }
    }

    public enum EEC {
        LEVEL_L("L");
        private final String value;
        EEC(String value) { this.value = value; }
    }

    public enum ROTATION {
        ROTATION_0(0);
        private final int value;
        ROTATION(int value) { this.value = value; }
    }

    public enum FOOT {
        F5(1);
        private final int value;
        FOOT(int value) { this.value = value; }
    }

    public enum FONTTYPE {
        SIMPLIFIED_CHINESE("TSS24.BF2");
        private final String value;
        FONTTYPE(String value) { this.value = value; }
    }

    public enum FONTMUL {
        MUL_1(1), MUL_2(2);
        private final int value;
        FONTMUL(int value) { this.value = value; }
    }

    private void add(String line) {
        for (byte b : (line + "\r\n").getBytes(Charset.forName("GB2312"))) {
            command.add(b);
        }
    }

    public void addSize(int width, int height) {
        add("SIZE " + width + " mm," + height + " mm");
    }

    public void addGap(int gap) {
        add("GAP " + gap + " mm,0 mm");
    }

    public void addDirection(DIRECTION direction, MIRROR mirror) {
        add("DIRECTION " + direction.value + "," + mirror.value);
    }

    public void addReference(int x, int y) {
        add("REFERENCE " + x + "," + y);
    }

    public void addTear(EscCommand.ENABLE enable) {
        add("SET TEAR " + enable.getValue());
    }

    public void addCls() {
        add("CLS");
    }

    public void addQRCode(int x, int y, EEC level, int cellWidth, ROTATION rotation, String data) {
        add("QRCODE " + x + "," + y + "," + level.value + "," + cellWidth + ",A," + rotation.value + ",\"" + data + "\"");
    }

    public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xMul, FONTMUL yMul, String text) {
        add("TEXT " + x + "," + y + ",\"" + font.value + "\"," + rotation.value + "," + xMul.value + "," + yMul.value
                + ",\"" + text + "\"");
    }

    public void addPrint(int sets, int copies) {
        add("PRINT " + sets + "," + copies);
    }

    public void addSound(int level, int interval) {
        add("SOUND " + level + "," + interval);
    }

    public void addCashdrwer(FOOT foot, int t1, int t2) {
        add("CASHDRAWER " + foot.value + "," + t1 + "," + t2);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
