// Stands in for the Gprinter SDK's ESC/POS command builder (com.gprinter.command.EscCommand): only its switch values are used.
package com.gprinter.command;

public class EscCommand {

    public enum ENABLE {
        ON(1);

        private final int value;

        ENABLE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
