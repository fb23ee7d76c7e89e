// Stand-in for Forge's SimpleChannel (host, not served here). Sending writes the message id and
// the message into bytes with its encoder; the client side (in this process) reads the bytes back
// with the registered decoder, hands the message to its handler, and the host prints the message
// it handled: its name's first word that is not "Client", then each field.
package net.minecraftforge.network.simple;

import java.lang.reflect.RecordComponent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.HostOutput;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final List<Message<?>> messages = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    /**
     * The direction argument is ignored, so a message is handled whichever way it goes; Forge
     * refuses one that arrives on a side its direction does not allow.
     */
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
            Optional<NetworkDirection> direction) {
        for (Message<?> message : messages) {
            if (message.index == index || message.type == type) {
                throw new IllegalArgumentException("Message " + type.getSimpleName() + " registered twice on " + name);
            }
        }
        messages.add(new Message<>(index, type, encoder, decoder, handler));
    }

    /**
     * The target is ignored and the message is decoded and handled at once in this process; Forge
     * sends it over the network to the target's connection.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        FriendlyByteBuf out = new FriendlyByteBuf();
        Message<?> sent = find(message.getClass());
        out.m_130130_(sent.index);
        encode(sent, message, out);
        receive(out.toBytes());
    }

    @SuppressWarnings("unchecked")
    private static <M> void encode(Message<M> registration, Object message, FriendlyByteBuf out) {
        registration.encoder.accept((M) message, out);
    }

    private void receive(byte[] bytes) {
        FriendlyByteBuf in = new FriendlyByteBuf(bytes);
        int index = in.m_130242_();
        Message<?> registration = messages.stream().filter(message -> message.index == index).findFirst()
                .orElseThrow(() -> new IllegalStateException("Unknown message id " + index + " on " + name));
        Object decoded = handle(registration, in);
        HostOutput.print("client", describe(decoded));
    }

    private static <M> M handle(Message<M> registration, FriendlyByteBuf in) {
        M decoded = registration.decoder.apply(in);
        NetworkEvent.Context context = new NetworkEvent.Context();
        // Handlers run on the sending thread inside send, not on Forge's network thread.
        registration.handler.accept(decoded, () -> context);
        return decoded;
    }

    private Message<?> find(Class<?> type) {
        return messages.stream().filter(message -> message.type == type).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Message " + type.getSimpleName() + " is not registered on " + name));
    }

    private static String describe(Object message) {
        String[] words = message.getClass().getSimpleName().split("(?=[A-Z])");
        String label = words[0].equals("Client") && words.length > 1 ? words[1] : words[0];
        StringBuilder text = new StringBuilder(label.toLowerCase(Locale.ROOT));
        if (message.getClass().isRecord()) {
            for (RecordComponent component : message.getClass().getRecordComponents()) {
                try {
                    component.getAccessor().setAccessible(true);
                    text.append(' ').append(component.getAccessor().invoke(message));
                } catch (ReflectiveOperationException exception) {
                    throw new IllegalStateException(exception);
                }
            }
        }
        return text.toString();
    }

    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }
}
