// Stand-in for DataFixerUpper's MapCodec, written from the mod's calls: a type the blocks hand back, with no coding.
package com.mojang.serialization;

public abstract class MapCodec<A> {
}
