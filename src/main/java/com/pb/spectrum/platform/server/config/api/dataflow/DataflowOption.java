/*
 * Describes one dataflow-level option and the stage or group targets it applies to.
 * translateOption picks the option's value and maps it under each matching target's translated
 * option name. The value comes from the supplied map when one is given, otherwise from the
 * option's default. getMatchingTarget returns the matching targets themselves. In XML the targets
 * sit inside a wrapper element, each written as groupTarget or stageTarget according to its class.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import com.g1.dcg.stage.metadata.Option;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlElements;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@XmlType(name = "DataflowOption")
@XmlRootElement
public class DataflowOption implements Serializable {

    private String id;
    private Option option;
    /**
     * Never null through setTargets, which replaces a null argument with an empty list.
     */
    private List<OptionTarget> targets = new ArrayList<>();

    public Map<String, String> translateOption(Map<String, String> optionValues, String stageId, String stageName) {

        Map<String, String> translatedOptions = new HashMap<>();
        String optionName = option.getName();
        // The default is used only when no map is passed at all.
        String optionValue = option.getDefaultValue();

        // A given map always wins, even when it lacks the key. For example, with default "10" and
        // an empty map the value becomes null, not "10".
        if (optionValues != null) {
            optionValue = optionValues.get(optionName);
        }

        // Every matching target adds an entry with the same value. Targets that translate to the
        // same name collapse into one map entry, and no matches gives an empty map.
        for (OptionTarget target : targets) {

            if (target.matches(stageId, stageName)) {
                translatedOptions.put(target.translateOptionName(optionName), optionValue);
            }
        }

        return translatedOptions;
    }

    /**
     * Returns a new list in target order, empty when nothing matches; the stored list is not
     * exposed through it.
     */
    public Collection<OptionTarget> getMatchingTarget(String stageId, String stageName) {

        List<OptionTarget> matchingTargets = new ArrayList<>();

        for (OptionTarget target : targets) {

            if (target.matches(stageId, stageName)) {
                matchingTargets.add(target);
            }
        }

        return matchingTargets;
    }

    public Option getOption() {
        return option;
    }

    public void setOption(Option option) {
        this.option = option;
    }

    /**
     * JAXB chooses the element name from each target's runtime class: GroupTarget is written as
     * groupTarget and StageTarget as stageTarget.
     */
    @XmlElementWrapper
    @XmlElements({
                         @XmlElement(name = "groupTarget", type = GroupTarget.class),
                         @XmlElement(name = "stageTarget", type = StageTarget.class)
                 })
    public List<OptionTarget> getTargets() {
        return targets;
    }

    public void setTargets(List<OptionTarget> targets) {
        this.targets = ((targets == null) ? new ArrayList<>() : targets);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DataflowOption that = (DataflowOption) o;
        // The id field also takes part in equality and hashing, next to the option and the ordered
        // target list.
        return Objects.equals(id, that.id) && Objects.equals(option, that.option) && Objects.equals(targets, that.targets);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, option, targets);
    }

    @Override
    public String toString() {
        return "DataflowOption{" +
                "id='" + id + '\'' +
                ", option=" + option +
                ", targets=" + targets +
                '}';
    }
}
