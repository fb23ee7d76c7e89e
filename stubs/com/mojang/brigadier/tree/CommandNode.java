// Stand-in for Mojang's Brigadier (not served by any registry here): a node of the command tree.
// A bare CommandNode is the dispatcher's nameless root; commands are its literal and argument
// subclasses.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String name;
    private final Predicate<S> requirement;
    private final Command<S> command;
    private final List<CommandNode<S>> children = new ArrayList<>();

    // command is null for a node that cannot end a command.
    public CommandNode(String name, Predicate<S> requirement, Command<S> command) {
        this.name = name;
        this.requirement = requirement;
        this.command = command;
    }

    public String getName() {
        return name;
    }

    public Command<S> getCommand() {
        return command;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public List<CommandNode<S>> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public void addChild(CommandNode<S> child) {
        children.add(child);
    }
}
