/*
 * Describes one configurable option: its name and type, label and description text with their ids,
 * default and bound values, layout placement, a list of allowed values and dependency details. It
 * maps to XML in the fixed propOrder. There are two notions of sameness. equals and hashCode
 * compare every field. checkEquivalent skips labelId, descriptionId and dependentOption, and
 * compares legal values regardless of order. compareTo orders by name only, and isValidValue
 * checks a candidate against the legal values.
 */
package com.g1.dcg.stage.metadata;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

@XmlType(name = "Option", propOrder = { "name", "label", "labelId",
		"description", "descriptionId", "defaultValue", "type", "minValue",
		"maxValue", "legalValues", "categoryId", "groupId", "sectionId",
		"column", "product", "module", "multiselect", "dependentOption",
		"visible", "expression", "dependentExpression" })
public class Option implements Serializable, Comparable<Option> {
	// Type string that marks an option as a database resource. Such options skip the legal-value
	// comparison in checkEquivalent.
	private static final String DB_RESOURCE_TYPE = "databaseresource";
	private String name;
	private String type;
	private String label;
	private String labelId;
	private String description;
	private String descriptionId;
	private String defaultValue;
    private String minValue;
	private String maxValue;
	private String categoryId;
	private String groupId;
	private String sectionId;
    // Layout column, 0 until set.
    private int column = 0;
	private String product;
	private String module;
	private boolean multiselect = false;
	// Every constructor and setLegalValues keep this non-null; while it is empty, isValidValue
	// accepts any value.
	private ArrayList<LegalValue> legalValues = new ArrayList<>();
	private DependentOption dependentOption;
	// Options start visible unless told otherwise.
	private boolean visible = true;
	private String expression;
	private String dependentExpression;
    
	public Option() {
	}

	// Legal values are copied one by one into a new list. dependentOption is the same object as in
	// the source, so a change made to it through either option shows in both.
	public Option(final Option option) {
		this.name = option.name;
		this.type = option.type;
		this.label = option.label;
		this.description = option.description;
		this.defaultValue = option.defaultValue;
		this.minValue = option.minValue;
		this.maxValue = option.maxValue;
		this.categoryId = option.categoryId;
		this.groupId = option.groupId;
		this.sectionId = option.sectionId;
		this.column = option.column;
		this.product = option.product;
		this.module = option.module;
		this.multiselect = option.multiselect;
		this.legalValues = new ArrayList<>();
		for (final LegalValue legalValue : option.legalValues) {
			final LegalValue newLegalValue = new LegalValue(legalValue);
			this.legalValues.add(newLegalValue);
		}
		this.dependentOption = option.dependentOption;
		this.labelId = option.getLabelId();
		this.descriptionId = option.getDescriptionId();
		this.visible = option.isVisible();
		this.expression = option.getExpression();
		this.dependentExpression = option.getDependentExpression();
	}

	public Option(final String name) {
		setName(name);
	}

	// All other fields keep their initial values: column 0, not multiselect, visible, and an empty
	// legal-value list.
	public Option(final String name, final String type, final String label,
			final String description) {
		this.name = name;
		this.type = type;
		this.label = label;
		this.description = description;
	}
    
    // Exact, case-sensitive match against the database resource type; a null type gives false.
    public boolean isDbResource() {
        return DB_RESOURCE_TYPE.equals(type);
    }

	public String getName() {
		return name;
	}

	// Returns this so that calls can be chained, as in new Option("x").setType("t").setLabel("L").
	public Option setName(final String name) {
		this.name = name;
		return this;
	}

	public String getType() {
		return type;
	}

	public Option setType(final String type) {
		this.type = type;
		return this;
	}

	public String getLabel() {
		return label;
	}

	public Option setLabel(final String label) {
		this.label = label;
		return this;
	}

	public String getDescription() {
		return description;
	}

	public Option setDescription(final String description) {
		this.description = description;
		return this;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public Option setDefaultValue(final String defaultValue) {
		this.defaultValue = defaultValue;
		return this;
	}

	public String getMinValue() {
		return minValue;
	}

	public Option setMinValue(final String minValue) {
		this.minValue = minValue;
		return this;
	}

	public String getMaxValue() {
		return maxValue;
	}

	public Option setMaxValue(final String maxValue) {
		this.maxValue = maxValue;
		return this;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(final int column) {
		this.column = column;
	}

	public String getProduct() {
		return product;
	}

	public Option setProduct(final String product) {
		this.product = product;
		return this;
	}

	public String getModule() {
		return module;
	}

	public Option setModule(final String module) {
		this.module = module;
		return this;
	}

	public boolean isMultiselect() {
		return multiselect;
	}

	public void setMultiselect(final boolean multiselect) {
		this.multiselect = multiselect;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(final String categoryId) {
		this.categoryId = categoryId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(final String groupId) {
		this.groupId = groupId;
	}

	public String getSectionId() {
		return sectionId;
	}

	public void setSectionId(final String sectionId) {
		this.sectionId = sectionId;
	}

	// Returns the internal list itself rather than a copy, so changes made through it change this
	// option.
	@XmlElementWrapper(name = "legalValues")
	@XmlElement(name = "legalValue")
	public ArrayList<LegalValue> getLegalValues() {
		return legalValues;
	}

	// Stores a fresh copy, so later changes to the caller's list are not seen here; null leaves an
	// empty list.
	public void setLegalValues(final List<LegalValue> legalValues) {
		this.legalValues = new ArrayList<>();
		if (legalValues != null)
			this.legalValues.addAll(legalValues);
	}

	// Appends without checking for duplicates or null.
	public Option addLegalValue(final LegalValue value) {
		this.legalValues.add(value);
		return this;
	}

	// Each pair of strings matches when both are null or both are equal. o2 must be non-null,
	// because its fields are read without a check. The legal-value test runs last, and only if
	// every earlier term matched, because && short-circuits.
	public boolean checkEquivalent(final Option o2) {
		return (((this.defaultValue != null) && (this.defaultValue.equals(o2.defaultValue))) || ((this.defaultValue == null) && (o2.defaultValue == null)))
				&& (((this.description != null) && (this.description.equals(o2.description))) || ((this.description == null) && (o2.description == null)))
				&& (((this.label != null) && (this.label.equals(o2.label))) || ((this.label == null) && (o2.label == null)))
				&& (((this.maxValue != null) && (this.maxValue.equals(o2.maxValue))) || ((this.maxValue == null) && (o2.maxValue == null)))
				&& (((this.minValue != null) && (this.minValue.equals(o2.minValue))) || ((this.minValue == null) && (o2.minValue == null)))
				&& (((this.name != null) && (this.name.equals(o2.name))) || ((this.name == null) && (o2.name == null)))
				&& (((this.type != null) && (this.type.equals(o2.type))) || ((this.type == null) && (o2.type == null)))
				&& (((this.categoryId != null) && (this.categoryId.equals(o2.categoryId))) || ((this.categoryId == null) && (o2.categoryId == null)))
				&& (((this.groupId != null) && (this.groupId.equals(o2.groupId))) || ((this.groupId == null) && (o2.groupId == null)))
				&& (((this.sectionId != null) && (this.sectionId.equals(o2.sectionId))) || ((this.sectionId == null) && (o2.sectionId == null)))
				&& (this.column == o2.column)
				&& (((this.product != null) && (this.product.equals(o2.product))) || ((this.product == null) && (o2.product == null)))
				&& (((this.module != null) && (this.module.equals(o2.module))) || ((this.module == null) && (o2.module == null)))
				&& (((this.expression != null) && (this.expression.equals(o2.expression))) || ((this.expression == null) && (o2.expression == null)))
				&& (((this.dependentExpression != null) && (this.dependentExpression.equals(o2.dependentExpression))) || ((this.dependentExpression == null) && (o2.dependentExpression == null)))
				&& (this.visible == o2.visible)
				&& (this.multiselect == o2.multiselect)
				&& checkEquivalentLegalValues(o2.legalValues);
	}

	private boolean checkEquivalentLegalValues(
			final List<LegalValue> legalValues2) {
		boolean returnValue = true;
		
		//Skip values if this option is a database resource option.
		if (!DB_RESOURCE_TYPE.equals(this.getType())) {
			// A length mismatch fails at once. Equal-length lists are copied and sorted by
			// LegalValue's natural order, so two lists holding the same values in different orders
			// line up pair by pair; the originals stay unsorted.
			if (this.legalValues.size() == legalValues2.size()) {
				// sort the values for both legal values...
				final List<LegalValue> sortedValues1 = new ArrayList<>(legalValues);
				final List<LegalValue> sortedValues2 = new ArrayList<>(legalValues2);
				Collections.sort(sortedValues1);
				Collections.sort(sortedValues2);
				// Stops at the first pair that differs. The first list's label, value and labelId
				// must be non-null, because equals is called on them.
				for (int x = 0; x < sortedValues1.size() && returnValue; x++) {
					final LegalValue v1 = sortedValues1.get(x);
					final LegalValue v2 = sortedValues2.get(x);
					returnValue = v1.getLabel().equals(v2.getLabel())
							&& v1.getValue().equals(v2.getValue())
							&& v1.getLabelId().equals(v2.getLabelId());
				}
			} else {
				returnValue = false;
			}
		}

		return returnValue;
	}

	// Orders by name alone, and an unnamed option sorts before any named one. For example, an
	// unnamed option against one named "a" gives -1, two unnamed options give 0, and a null
	// argument gives 1.
	@Override
	public int compareTo(final Option o) {
		if (o == null) {
			return 1;
		}
		if (this.name != null) {
			return o.getName() == null ? 1 : this.name.compareTo(o.getName());
		}
		if (o.getName() == null) {
			return 0;
		}
		return -1;
	}

	// An empty legal-value list accepts anything, null included. Otherwise the value must exactly
	// equal some entry's value, and null is rejected.
	public boolean isValidValue(final String value) {
		if (legalValues.size() == 0) {
			return true;
		}

		if (value != null) {
			for (final LegalValue legalValue : legalValues) {
				if (value.equals(legalValue.getValue())) {
					return true;
				}
			}
		}

		return false;
	}

	@XmlElement(name = "dependentOption")
	public DependentOption getDependentOption() {
		return dependentOption;
	}

	public void setDependentOption(final DependentOption dependentOption) {
		this.dependentOption = dependentOption;
	}

	public String getLabelId() {
		return labelId;
	}

	public void setLabelId(final String labelId) {
		this.labelId = labelId;
	}

	public String getDescriptionId() {
		return descriptionId;
	}

	public void setDescriptionId(final String descriptionId) {
		this.descriptionId = descriptionId;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(final boolean visible) {
		this.visible = visible;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(final String expression) {
		this.expression = expression;
	}

	public String getDependentExpression() {
		return dependentExpression;
	}

	public void setDependentExpression(final String dependentExpression) {
		this.dependentExpression = dependentExpression;
	}

	// Compares every field, legalValues in list order. Two options whose legal values differ only
	// in order are therefore unequal here, yet may still pass checkEquivalent.
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Option option = (Option) o;
		return column == option.column && multiselect == option.multiselect && visible == option.visible && Objects.equals(name, option.name) && Objects.equals(type, option.type) && Objects.equals(label, option.label) && Objects.equals(labelId, option.labelId) && Objects.equals(description, option.description) && Objects.equals(descriptionId, option.descriptionId) && Objects.equals(defaultValue, option.defaultValue) && Objects.equals(minValue, option.minValue) && Objects.equals(maxValue, option.maxValue) && Objects.equals(categoryId, option.categoryId) && Objects.equals(groupId, option.groupId) && Objects.equals(sectionId, option.sectionId) && Objects.equals(product, option.product) && Objects.equals(module, option.module) && Objects.equals(legalValues, option.legalValues) && Objects.equals(dependentOption, option.dependentOption) && Objects.equals(expression, option.expression) && Objects.equals(dependentExpression, option.dependentExpression);
	}

	// Hashes exactly the fields that equals compares. These fields are mutable, so changing an
	// option already held in a hash set changes its hash.
	@Override
	public int hashCode() {
		return Objects.hash(name, type, label, labelId, description, descriptionId, defaultValue, minValue, maxValue, categoryId, groupId, sectionId, column, product, module, multiselect, legalValues, dependentOption, visible, expression, dependentExpression);
	}

	@Override
	public String toString() {
		return "Option{" + "name='" + name + '\'' + ", type='" + type + '\'' + ", label='" + label + '\'' + ", labelId='" + labelId + '\'' + ", description='" + description + '\'' + ", descriptionId='" + descriptionId + '\'' + ", defaultValue='" + defaultValue + '\'' + ", minValue='" + minValue + '\'' + ", maxValue='" + maxValue + '\'' + ", categoryId='" + categoryId + '\'' + ", groupId='" + groupId + '\'' + ", sectionId='" + sectionId + '\'' + ", column=" + column + ", product='" + product + '\'' + ", module='" + module + '\'' + ", multiselect=" + multiselect + ", legalValues=" + legalValues
				+ ", dependentOption=" + dependentOption + ", visible=" + visible + ", expression='" + expression + '\'' + ", dependentExpression='" + dependentExpression + '\'' + '}';
	}
}
