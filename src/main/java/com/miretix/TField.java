/*
 * Holds a field's type byte and id; toString always prints an empty name, e.g. type 8, id 3 gives
 * <TField name:'' type:8 field-id:3>.
 */
package com.miretix;

public final class TField {

    public final byte type;
    public final short fieldId;

    public TField(byte type, short fieldId) {
        this.type = type;
        this.fieldId = fieldId;
    }

    @Override
    public final String toString() {
        return "<TField name:'" + "" + "' type:" + type + " field-id:" + fieldId + ">";
    }
}
