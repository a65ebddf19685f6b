/*
 * One value that an option accepts, with its display label and label id. Equality, hash code and
 * ordering all use the same three fields with nulls treated alike, so compareTo returns 0 exactly
 * when equals is true for non-null values, and sorted and hashed collections of legal values
 * agree. The copy constructor builds a new instance from the three strings.
 */
package com.g1.dcg.stage.metadata;

import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Objects;

/**
 * One value an option accepts, with its label.
 */
@XmlType(name = "LegalValue", propOrder = { "value", "label", "labelId" })
public class LegalValue implements Serializable, Comparable<LegalValue> {

	// Value first, then label and labelId, nulls first, so equal lists sort alike.
	private static final Comparator<LegalValue> ORDER = Comparator
			.comparing(LegalValue::getValue, Comparator.nullsFirst(Comparator.<String>naturalOrder()))
			.thenComparing(LegalValue::getLabel, Comparator.nullsFirst(Comparator.<String>naturalOrder()))
			.thenComparing(LegalValue::getLabelId, Comparator.nullsFirst(Comparator.<String>naturalOrder()));

	private String value;
	private String label;
	private String labelId;

	public LegalValue() {
	}

	public LegalValue(final LegalValue legalValue) {
		this(legalValue.value, legalValue.label, legalValue.labelId);
	}

	public LegalValue(final String value, final String label, final String labelId) {
		this.value = value;
		this.label = label;
		this.labelId = labelId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(final String value) {
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(final String label) {
		this.label = label;
	}

	public String getLabelId() {
		return labelId;
	}

	public void setLabelId(final String labelId) {
		this.labelId = labelId;
	}

	@Override
	public int compareTo(final LegalValue o) {
		// Worked example: with value "A" on both sides and labels "x" and "y", the label decides
		// and "x" sorts first. When values and labels match, a null labelId sorts before any
		// non-null one.
		return ORDER.compare(this, o);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		LegalValue that = (LegalValue) o;
		return Objects.equals(value, that.value) && Objects.equals(label, that.label) && Objects.equals(labelId, that.labelId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(value, label, labelId);
	}
}
