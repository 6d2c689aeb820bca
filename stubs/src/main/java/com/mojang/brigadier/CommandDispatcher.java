// Stand-in for Brigadier's CommandDispatcher: a small parser that walks the command tree and runs the
// command of the last node matched. No suggestions, no redirects, no permissions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CommandDispatcher<S> {

    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** Adds the command to the tree; a literal registered before is merged with it. Returns the node in the tree. */
    @SuppressWarnings("unchecked")
    public @NotNull LiteralCommandNode<S> register(@NotNull LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        this.root.addChild(built);
        // When the name was registered before, this returns the node already in the tree.
        // Brigadier returns the freshly built node even when addChild merged it into an existing
        // one.
        for (CommandNode<S> child : this.root.getChildren()) {
            if (child.getName().equals(built.getName())) {
                return (LiteralCommandNode<S>) child;
            }
        }
        return built;
    }

    /** Parses the input against the tree and runs the command of the last node matched. */
    public int execute(@NotNull String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> last = parseChildren(this.root, reader, arguments);
        Command<S> command = last.getCommand();
        if (last == this.root || command == null) {
            throw new CommandSyntaxException("Incomplete command", input, input.length());
        }
        return command.run(new CommandContext<>(source, arguments));
    }

    public @NotNull RootCommandNode<S> getRoot() {
        return this.root;
    }

    /**
     * Matches the rest of the input below the node, trying its children in order (literals first) and
     * backing up when a branch fails; returns the last node matched and fills in the arguments.
     */
    private @NotNull CommandNode<S> parseChildren(CommandNode<S> node, StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        if (!reader.canRead()) {
            return node;
        }
        int start = reader.getCursor();
        CommandSyntaxException deeperError = null;
        CommandSyntaxException argumentError = null;
        // Brigadier tries only the literal whose name matches the next word when one exists.
        // Unlike it, this loop goes on to the argument children after a literal branch fails
        // deeper down.
        for (CommandNode<S> child : literalsFirst(node)) {
            reader.setCursor(start);
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            try {
                child.parse(reader, childArguments);
            } catch (CommandSyntaxException ex) {
                if (argumentError == null && !(child instanceof LiteralCommandNode)) {
                    argumentError = ex;
                }
                continue;
            }
            try {
                if (reader.canRead()) {
                    if (reader.peek() != ' ') {
                        throw new CommandSyntaxException("Expected a space after '" + child.getName() + "'", reader.getString(), reader.getCursor());
                    }
                    reader.skip();
                    if (!reader.canRead()) {
                        throw new CommandSyntaxException("Expected more after the space", reader.getString(), reader.getCursor());
                    }
                }
                CommandNode<S> last = parseChildren(child, reader, childArguments);
                arguments.putAll(childArguments);
                return last;
            } catch (CommandSyntaxException ex) {
                if (deeperError == null) {
                    deeperError = ex;
                }
            }
        }
        reader.setCursor(start);
        if (deeperError != null) {
            throw deeperError;
        }
        if (argumentError != null) {
            throw argumentError;
        }
        String message = node.getChildren().isEmpty() ? "Unexpected trailing input" : "Unknown command";
        throw new CommandSyntaxException(message, reader.getString(), start);
    }

    private static <S> List<CommandNode<S>> literalsFirst(CommandNode<S> node) {
        // A stable sort: literals keep their order, then the arguments keep theirs.
        return node.getChildren().stream().sorted(Comparator.comparing(child -> !(child instanceof LiteralCommandNode))).toList();
    }

}
