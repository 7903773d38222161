/*
 * String value paired with an int type that picks its text form.
 */
package com.payu.india.Model.fetchConvenienceFee;

public final class TaggedValue {
    public final int type;
    public final String value;

    public TaggedValue(String value, int type) {

        this.type = type;
        this.value = value;
    }

    @Override
    public String toString() {
        // Type 1 gives "<x>" for value "x"; any other type falls back to Object.toString.
        switch (type) {
            case 1:
                return "<" + value + ">";
            default:
                return super.toString();
        }
    }
}
