// Stand-in for Minecraft's resource manager (host stand-in, not part of the mod): the resource packs
// are the folders under resourcepacks/ in the game folder, read in name order, a later one winning.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public class ResourceManager {
    private final Path packsDir;

    public ResourceManager(Path packsDir) {
        this.packsDir = packsDir;
    }

    /** The files under assets/<namespace>/<folder>/ of each pack, keyed by namespace and path. */
    public Map<Identifier, Resource> listResources(String folder, Predicate<Identifier> filter) {
        Map<Identifier, Resource> found = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        for (Path namespaceDir : list(packsDir).stream().flatMap(pack -> list(pack.resolve("assets")).stream()).toList()) {
            Path start = namespaceDir.resolve(folder);
            if (!Files.isDirectory(start)) continue;
            try (Stream<Path> files = Files.walk(start)) {
                files.filter(Files::isRegularFile).forEach(file -> {
                    String path = namespaceDir.relativize(file).toString().replace('\\', '/');
                    // A file name that is not a valid id throws here, while the game logs it and
                    // skips it.
                    Identifier id = Identifier.fromNamespaceAndPath(namespaceDir.getFileName().toString(), path);
                    if (filter.test(id)) found.put(id, new Resource(file));
                });
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }

    private static List<Path> list(Path dir) {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> entries = Files.list(dir)) {
            return entries.filter(Files::isDirectory).sorted().toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
