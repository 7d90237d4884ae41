/*
 * Buffers sample bytes in a linked chain of fixed-size allocations taken from a DefaultAllocator,
 * and records each committed sample's time, start offset, size, flags, crypto data and format in
 * the ring arrays of a SampleMetadataQueue. Writes go through prepareWriteSpace then advanceRead,
 * which keep totalBytesRead as the absolute write position and move writeNode on as each
 * allocation fills. commitSample then describes bytes already written, and needs a non-null
 * setFormat first. readBytes copies by absolute position through readNode, while discardTo,
 * discardToEnd and reset hand whole allocations back; two static helpers check WAV and Vorbis
 * headers.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

import java.io.EOFException;

public final class SampleDataQueue implements TrackOutput {
    public interface FormatListener {}

    /**
     * One link of the byte chain, covering absolute positions from startPosition up to but not
     * including endPosition; prepareWriteSpace attaches its allocation lazily, sets hasAllocation
     * and creates next at the same time.
     */
    public static final class AllocationNode {
        public final long startPosition;
        public final long endPosition;
        public boolean hasAllocation;

        @Nullable public Allocation allocation;
        @Nullable public AllocationNode next;

        public AllocationNode(long startPosition, int allocationLength) {
            this.startPosition = startPosition;
            this.endPosition = startPosition + allocationLength;
        }

        /**
         * Maps an absolute position to an index in this node's byte array: startPosition 200,
         * allocation offset 0 and position 230 give 30. The allocation must already be attached.
         */
        public int translateOffset(long absolutePosition) {
            return (int) (absolutePosition - startPosition) + allocation.offset;
        }
    }

    /**
     * Length of every node, read from the allocator so one node matches one allocation; the
     * constructor's cast means the allocator has to be a DefaultAllocator.
     */
    public final int allocationSize;
    public Format downstreamFormat;
    /**
     * firstNode is the oldest retained node, readNode the node readBytes is positioned in, and
     * writeNode the node receiving bytes; all three start at one shared node.
     */
    public AllocationNode firstNode;
    public AllocationNode readNode;
    public AllocationNode writeNode;
    public final Allocator allocator;
    public final SampleMetadataQueue metadataQueue;
    public final ParsableByteArray scratch;
    /**
     * When set, this has to be a PlayerHandler, because setFormat casts it to post the
     * format-changed runnable.
     */
    public SampleDataQueue.FormatListener listener;
    public final SampleMetadataQueue.SampleHolder infoHolder;
    public Format upstreamFormat;

    /**
     * Absolute count of bytes appended so far, used as the write position; only advanceRead
     * increases it and reset sets it back to 0.
     */
    public long totalBytesRead;

    public SampleDataQueue(Allocator allocator) {
        this.allocator = allocator;
        this.allocationSize = ((DefaultAllocator) allocator).individualAllocationLength;
        this.metadataQueue = new SampleMetadataQueue();
        this.infoHolder = new SampleMetadataQueue.SampleHolder();
        this.scratch = new ParsableByteArray(32);
        // The chain starts with one unallocated node at position 0; its bytes are obtained only on
        // the first write.
        AllocationNode firstNode = new AllocationNode(0L, allocationSize);
        this.firstNode = firstNode;
        this.readNode = firstNode;
        this.writeNode = firstNode;
    }

    @Override
    public int readFromExtractor(ExtractorInput input, int maxLength, boolean allowEndOfInput)
            throws EOFException, InterruptedException, AssetSource.AssetSourceException,
            ContentSource.ContentSourceException, FileSource.FileSourceException,
            HttpSourceException, UdpSource.UdpSourceException {
        // Space is capped at the end of the current allocation, so one call reads no further than
        // that boundary and may return fewer than maxLength bytes.
        int amountWritten = prepareWriteSpace(maxLength);
        int readLength = input.read(writeNode.allocation.data,
                writeNode.translateOffset(totalBytesRead), amountWritten);
        // On end of input nothing is advanced; -1 is returned only when the caller allows it,
        // otherwise EOFException is thrown.
        if (readLength == -1) {
            if (allowEndOfInput) {
                return -1;
            } else {
                throw new EOFException();
            }
        }
        advanceRead(readLength);
        return readLength;
    }

    @Override
    public void appendFromBuffer(ParsableByteArray buffer, int length) {
        // Loops because each pass can fill only up to the current node's end: with 100-byte nodes,
        // write position 70 and length 50, the first pass copies 30, advanceRead moves to the next
        // node, and the second pass copies 20.
        while (length > 0) {
            int amountWritten = prepareWriteSpace(length);
            buffer.readBytes(writeNode.allocation.data,
                    writeNode.translateOffset(totalBytesRead), amountWritten);
            length -= amountWritten;
            advanceRead(amountWritten);
        }
    }

    @Override
    public void commitSample(long timeUs, int flags, int size, int offset,
                             TrackOutput.CryptoData cryptoData) {
        timeUs += 0;
        // The sample is taken to end offset bytes before the write position: with totalBytesRead
        // 1000, size 200 and offset 50 it starts at 750, so its bytes must already have been
        // appended.
        long absoluteOffset = totalBytesRead - size - offset;
        SampleMetadataQueue sampleMetadataQueue = metadataQueue;
        synchronized (sampleMetadataQueue) {
            if (sampleMetadataQueue.upstreamKeyframeRequired) {
                // Samples are dropped until a key frame arrives
                if ((flags & 1) == 0) {
                    return;
                }
                // Once a key frame has been accepted, later samples are stored whatever their
                // flags, until reset sets the requirement again.
                sampleMetadataQueue.upstreamKeyframeRequired = false;
            }
            // Throws if the last setFormat call passed null, so a non-null format must be set
            // before any sample is committed.
            Assertions.checkState(!sampleMetadataQueue.upstreamFormatRequired);
            // Kept as a running maximum so an earlier timestamp never lowers it; advanceTo uses it
            // as its upper bound.
            sampleMetadataQueue.largestQueuedTimestampUs = Math.max(sampleMetadataQueue.largestQueuedTimestampUs, timeUs);
            // toAbsoluteIndex turns the count of stored samples into the ring slot for the new
            // one, and every array gets its entry at that same slot.
            int relativeEndIndex = sampleMetadataQueue.toAbsoluteIndex(sampleMetadataQueue.length);
            sampleMetadataQueue.timesUs[relativeEndIndex] = timeUs;
            sampleMetadataQueue.offsets[relativeEndIndex] = absoluteOffset;
            sampleMetadataQueue.sizes[relativeEndIndex] = size;
            sampleMetadataQueue.flags[relativeEndIndex] = flags;
            sampleMetadataQueue.cryptoDatas[relativeEndIndex] = cryptoData;
            // Each sample keeps the format that was current when it was committed, so later format
            // changes leave queued samples alone.
            sampleMetadataQueue.formats[relativeEndIndex] = sampleMetadataQueue.upstreamFormat;
            sampleMetadataQueue.sourceIds[relativeEndIndex] = 0;
            sampleMetadataQueue.length++;
            // Growth happens as soon as the arrays fill, so the next commit always has a slot. The
            // ring is unrolled into the new arrays: with capacity 1000 and relativeFirstIndex 300,
            // old slots 300 to 999 go to 0 to 699 and slots 0 to 299 go to 700 to 999, after which
            // the first sample sits at index 0 and capacity is 2000.
            if (sampleMetadataQueue.length == sampleMetadataQueue.capacity) {
                int newCapacity = sampleMetadataQueue.capacity + 1000;
                int[] newSourceIds = new int[newCapacity];
                long[] newOffsets = new long[newCapacity];
                long[] newTimesUs = new long[newCapacity];
                int[] newFlags = new int[newCapacity];
                int[] newSizes = new int[newCapacity];
                TrackOutput.CryptoData[] newCryptoDatas = new TrackOutput.CryptoData[newCapacity];
                Format[] newFormats = new Format[newCapacity];
                int beforeWrap = sampleMetadataQueue.capacity - sampleMetadataQueue.relativeFirstIndex;
                System.arraycopy(sampleMetadataQueue.offsets, sampleMetadataQueue.relativeFirstIndex, newOffsets, 0, beforeWrap);
                System.arraycopy(sampleMetadataQueue.timesUs, sampleMetadataQueue.relativeFirstIndex, newTimesUs, 0, beforeWrap);
                System.arraycopy(sampleMetadataQueue.flags, sampleMetadataQueue.relativeFirstIndex, newFlags, 0, beforeWrap);
                System.arraycopy(sampleMetadataQueue.sizes, sampleMetadataQueue.relativeFirstIndex, newSizes, 0, beforeWrap);
                System.arraycopy(sampleMetadataQueue.cryptoDatas, sampleMetadataQueue.relativeFirstIndex, newCryptoDatas, 0, beforeWrap);
                System.arraycopy(sampleMetadataQueue.formats, sampleMetadataQueue.relativeFirstIndex, newFormats, 0, beforeWrap);
                System.arraycopy(sampleMetadataQueue.sourceIds, sampleMetadataQueue.relativeFirstIndex, newSourceIds, 0, beforeWrap);
                int afterWrap = sampleMetadataQueue.relativeFirstIndex;
                System.arraycopy(sampleMetadataQueue.offsets, 0, newOffsets, beforeWrap, afterWrap);
                System.arraycopy(sampleMetadataQueue.timesUs, 0, newTimesUs, beforeWrap, afterWrap);
                System.arraycopy(sampleMetadataQueue.flags, 0, newFlags, beforeWrap, afterWrap);
                System.arraycopy(sampleMetadataQueue.sizes, 0, newSizes, beforeWrap, afterWrap);
                System.arraycopy(sampleMetadataQueue.cryptoDatas, 0, newCryptoDatas, beforeWrap, afterWrap);
                System.arraycopy(sampleMetadataQueue.formats, 0, newFormats, beforeWrap, afterWrap);
                System.arraycopy(sampleMetadataQueue.sourceIds, 0, newSourceIds, beforeWrap, afterWrap);
                sampleMetadataQueue.offsets = newOffsets;
                sampleMetadataQueue.timesUs = newTimesUs;
                sampleMetadataQueue.flags = newFlags;
                sampleMetadataQueue.sizes = newSizes;
                sampleMetadataQueue.cryptoDatas = newCryptoDatas;
                sampleMetadataQueue.formats = newFormats;
                sampleMetadataQueue.sourceIds = newSourceIds;
                sampleMetadataQueue.relativeFirstIndex = 0;
                sampleMetadataQueue.length = sampleMetadataQueue.capacity;
                sampleMetadataQueue.capacity = newCapacity;
            }
        }
    }

    @Override
    public void setFormat(Format format) {
        if (format == null) {
            format = null;
        }
        boolean upstreamFormatChanged = false;
        SampleMetadataQueue sampleMetadataQueue = metadataQueue;
        synchronized (sampleMetadataQueue) {
            // A null format marks the format as required, which makes getFormat return null and
            // commitSample fail its check until a non-null format arrives.
            if (format == null) {
                sampleMetadataQueue.upstreamFormatRequired = true;
            } else {
                sampleMetadataQueue.upstreamFormatRequired = false;
                // Only a format unequal to the stored one counts as a change, so setting the same
                // format again posts no notification.
                if (!Util.areEqual(format, sampleMetadataQueue.upstreamFormat)) {
                    sampleMetadataQueue.upstreamFormat = format;
                    upstreamFormatChanged = true;
                }
            }
        }
        // downstreamFormat is updated on every call, null included, outside the metadata lock.
        downstreamFormat = format;
        if (listener != null && upstreamFormatChanged) {
            // The notification is posted to the handler rather than called here, so it runs later
            // on that handler's thread.
            PlayerHandler playerHandler = (PlayerHandler) listener;
            playerHandler.messageHandler.post(playerHandler.upstreamFormatChangedRunnable);
        }
    }

    /**
     * Moves the metadata read position forward to a sample at or before timeUs and returns how
     * many samples were skipped, or -1 when it did not move. Only the metadata position changes;
     * readBytes catches up by absolute position.
     */
    public int advanceTo(long timeUs, boolean toKeyframe, boolean allowTimeBeyondBuffer) {
        SampleMetadataQueue sampleMetadataQueue = metadataQueue;
        int skipCount;
        synchronized (sampleMetadataQueue) {
            int relativeReadIndex = sampleMetadataQueue.toAbsoluteIndex(sampleMetadataQueue.readPosition);
            boolean hasNextSample = sampleMetadataQueue.hasNextSample();
            skipCount = -1;
            // Skipping needs a pending sample, a target no earlier than that sample's time, and a
            // target within the queued range unless allowTimeBeyondBuffer is set.
            if (hasNextSample && timeUs >= sampleMetadataQueue.timesUs[relativeReadIndex]
                    && (timeUs <= sampleMetadataQueue.largestQueuedTimestampUs || allowTimeBeyondBuffer)) {
                // The search covers only samples from the read position to the end; a -1 result
                // from findSampleBefore leaves the position unchanged.
                int offset = sampleMetadataQueue.findSampleBefore(relativeReadIndex,
                        sampleMetadataQueue.length - sampleMetadataQueue.readPosition, timeUs, toKeyframe);
                if (offset != -1) {
                    sampleMetadataQueue.readPosition += offset;
                    skipCount = offset;
                }
            }
        }
        return skipCount;
    }

    /**
     * Releases every node that ends at or before absolutePosition: with 100-byte nodes covering 0
     * to 100 and 100 to 200, discardTo(150) frees only the first. A value of -1 means there is
     * nothing to discard.
     */
    public final void discardTo(long absolutePosition) {
        if (absolutePosition == -1L) {
            return;
        }
        while (absolutePosition >= firstNode.endPosition) {
            DefaultAllocator defaultAllocator = (DefaultAllocator) allocator;
            // Each allocation goes back through the allocator's single-slot holder while its lock
            // is held, so the shared holder is not filled by two callers at once.
            synchronized (defaultAllocator) {
                Allocation[] releaseHolder = defaultAllocator.singleAllocationReleaseHolder;
                releaseHolder[0] = firstNode.allocation;
                defaultAllocator.release(releaseHolder);
            }
            // Links are cut so a released node keeps no allocation or successor.
            firstNode.allocation = null;
            AllocationNode next = firstNode.next;
            firstNode.next = null;
            firstNode = next;
        }
        // readNode is pulled forward if it pointed into a node just released, so readBytes never
        // starts from a freed node.
        if (readNode.startPosition < firstNode.startPosition) {
            readNode = firstNode;
        }
    }

    /**
     * Drops all queued samples: with none queued, the -1 position makes discardTo do nothing;
     * otherwise the position returned by discardSamples decides which allocations go back.
     */
    public void discardToEnd() {
        long discardPosition;
        synchronized (metadataQueue) {
            int length = metadataQueue.length;
            if (length == 0) {
                discardPosition = -1L;
            } else {
                discardPosition = metadataQueue.discardSamples(length);
            }
        }
        discardTo(discardPosition);
    }

    public long getLargestQueuedTimestamp() {
        long largestQueuedTimestampUs;
        synchronized (metadataQueue) {
            largestQueuedTimestampUs = metadataQueue.largestQueuedTimestampUs;
        }
        return largestQueuedTimestampUs;
    }

    /**
     * Returns null while a null format is in force, even though an older format may still be
     * stored.
     */
    public Format getFormat() {
        Format format;
        synchronized (metadataQueue) {
            format = metadataQueue.upstreamFormatRequired ? null : metadataQueue.upstreamFormat;
        }
        return format;
    }

    /**
     * The write position reaches endPosition exactly because prepareWriteSpace never hands out
     * space past the node's end; writeNode then moves to the successor prepareWriteSpace already
     * linked.
     */
    public final void advanceRead(int readLength) {
        totalBytesRead += readLength;
        if (totalBytesRead == writeNode.endPosition) {
            writeNode = writeNode.next;
        }
    }

    /**
     * Makes sure writeNode has backing bytes and returns how much of writeLength fits before its
     * end: at position 70 in a node ending at 100, a request of 50 returns 30.
     */
    public final int prepareWriteSpace(int writeLength) {
        AllocationNode node = writeNode;
        if (!node.hasAllocation) {
            DefaultAllocator defaultAllocator = (DefaultAllocator) allocator;
            Allocation allocation;
            synchronized (defaultAllocator) {
                // The count rises for both reused and new allocations; reuse pops the top of the
                // available stack and clears that slot.
                defaultAllocator.allocatedCount++;
                int availableCount = defaultAllocator.availableCount;
                if (availableCount > 0) {
                    Allocation[] availableAllocations = defaultAllocator.availableAllocations;
                    availableCount--;
                    defaultAllocator.availableCount = availableCount;
                    allocation = availableAllocations[availableCount];
                    availableAllocations[availableCount] = null;
                } else {
                    allocation = new Allocation(new byte[defaultAllocator.individualAllocationLength], 0);
                }
            }
            // The next node is created now, starting at this node's end, so advanceRead always has
            // a successor to move to when this node fills.
            AllocationNode nextNode = new AllocationNode(writeNode.endPosition, allocationSize);
            node.allocation = allocation;
            node.next = nextNode;
            node.hasAllocation = true;
        }
        return Math.min(writeLength, (int) (writeNode.endPosition - totalBytesRead));
    }

    /**
     * Empties the sample metadata, requires a key frame again, returns every allocated node to the
     * allocator and restarts the chain at position 0.
     */
    public void reset() {
        SampleMetadataQueue sampleMetadataQueue = metadataQueue;
        sampleMetadataQueue.length = 0;
        sampleMetadataQueue.absoluteFirstIndex = 0;
        sampleMetadataQueue.relativeFirstIndex = 0;
        sampleMetadataQueue.readPosition = 0;
        sampleMetadataQueue.upstreamKeyframeRequired = true;
        sampleMetadataQueue.largestDiscardedTimestampUs = Long.MIN_VALUE;
        sampleMetadataQueue.largestQueuedTimestampUs = Long.MIN_VALUE;
        AllocationNode current = firstNode;
        if (current.hasAllocation) {
            AllocationNode lastNode = writeNode;
            // Counts the nodes from firstNode up to writeNode, plus writeNode itself if it has
            // bytes: with 100-byte nodes, firstNode at 200 and an allocated writeNode at 500, that
            // is 3 + 1 = 4. The node linked after writeNode never has an allocation, so it is not
            // counted.
            int allocationCount = (int) (lastNode.startPosition - current.startPosition) / allocationSize
                    + (lastNode.hasAllocation ? 1 : 0);
            Allocation[] allocations = new Allocation[allocationCount];
            for (int i = 0; i < allocationCount; i++) {
                allocations[i] = current.allocation;
                current.allocation = null;
                AllocationNode next = current.next;
                current.next = null;
                current = next;
            }
            ((DefaultAllocator) allocator).release(allocations);
        }
        // A new unallocated node at 0 replaces the chain, and all cursors and the write position
        // restart there.
        this.firstNode = new AllocationNode(0L, this.allocationSize);
        this.readNode = this.firstNode;
        this.writeNode = this.firstNode;
        this.totalBytesRead = 0L;
        ((DefaultAllocator) this.allocator).trim();
    }


    /**
     * Lets queued data be read again from the oldest retained sample and node; nothing is released
     * or rewritten.
     */
    public void rewind() {
        synchronized (metadataQueue) {
            metadataQueue.readPosition = 0;
        }
        readNode = firstNode;
    }

    /**
     * Copies length bytes starting at an absolute position, which must not lie before readNode,
     * because readNode only moves forward here. With 100-byte nodes, position 180 and length 50,
     * 20 bytes come from the node covering 100 to 200, then 30 from the next node.
     */
    public final void readBytes(long absolutePosition, byte[] target, int length) {
        while (absolutePosition >= readNode.endPosition) {
            readNode = readNode.next;
        }
        int remaining = length;
        while (remaining > 0) {
            int bytesToCopy = Math.min(remaining, (int) (readNode.endPosition - absolutePosition));
            System.arraycopy(
                    readNode.allocation.data,
                    readNode.translateOffset(absolutePosition),
                    target,
                    length - remaining,
                    bytesToCopy);
            remaining -= bytesToCopy;
            absolutePosition += bytesToCopy;
            // Stepping on at an exact boundary keeps readNode on the node that holds the next
            // byte.
            if (absolutePosition == readNode.endPosition) {
                readNode = readNode.next;
            }
        }
    }

    // ExoPlayer's WAV and Vorbis header readers, moved here from AppUtils3 beside the other ExoPlayer copy.
    public static WavHeader readWavHeader(MediaInput input) throws EOFException, InterruptedException, MediaParseException,
            AssetDataReader.ReadException, ContentDataReader.ReadException, FileDataReader.ReadException,
            DataReadException, StreamDataReader.ReadException {
        // Works only through peek operations on the input, returning null for anything it does not
        // accept and throwing on a wrong block alignment; the state check fails when the format
        // chunk is shorter than 16 bytes.
        Objects.requireNonNull(input);
        ByteScanner scratch = new ByteScanner(16);
        if (ChunkHeader.peek(input, scratch).id != MediaUtil.fourCc("RIFF")) {
            return null;
        }
        // The four bytes after the RIFF chunk header give the RIFF form, and anything other than
        // WAVE is rejected.
        input.peekFully(scratch.data, 0, 4, false);
        scratch.setPosition(0);
        int riffFormat = scratch.readInt();
        if (riffFormat != MediaUtil.fourCc("WAVE")) {
            Log.e("WavHeaderReader", "Unsupported RIFF format: " + riffFormat);
            return null;
        }
        ChunkHeader chunkHeader;
        // Chunks before the format chunk are skipped by moving the peek position past their
        // declared size.
        for (chunkHeader = ChunkHeader.peek(input, scratch); chunkHeader.id != MediaUtil.fourCc("fmt "); chunkHeader = ChunkHeader.peek(input, scratch)) {
            input.advancePeekPosition((int) chunkHeader.size, false);
        }
        AppUtils3.checkState(chunkHeader.size >= 16L);
        // The 16 bytes are read in order as little-endian fields: format type, channel count,
        // sample rate, average bytes per second, block alignment and bits per sample.
        input.peekFully(scratch.data, 0, 16, false);
        scratch.setPosition(0);
        int formatType = scratch.readLittleEndianUnsignedShort();
        int channelCount = scratch.readLittleEndianUnsignedShort();
        int sampleRate = scratch.readLittleEndianUnsignedIntToInt();
        int averageBytesPerSecond = scratch.readLittleEndianUnsignedIntToInt();
        int blockAlignment = scratch.readLittleEndianUnsignedShort();
        int bitsPerSample = scratch.readLittleEndianUnsignedShort();
        // Block alignment must equal one frame's bytes across all channels: 2 channels at 16 bits
        // give 2 * 16 / 8 = 4, and any other stored value throws.
        int expectedBlockAlignment = channelCount * bitsPerSample / 8;
        if (blockAlignment != expectedBlockAlignment) {
            throw new MediaParseException(MiscUtils.joinPairs("Expected block alignment: ", expectedBlockAlignment, "; got: ", blockAlignment));
        }
        int encoding;
        // Type 3 maps only 32-bit samples to encoding 4, types 1 and 65534 take their encoding
        // from the bit depth, and other types are rejected; an encoding of 0 means the depth is
        // unsupported.
        if (formatType != 1) {
            if (formatType == 3) {
                encoding = bitsPerSample != 32 ? 0 : 4;
            } else {
                if (formatType != 65534) {
                    Log.e("WavHeaderReader", "Unsupported WAV format type: " + formatType);
                    return null;
                }
                encoding = MediaUtil.pcmEncodingForBitDepth(bitsPerSample);
            }
        } else {
            encoding = MediaUtil.pcmEncodingForBitDepth(bitsPerSample);
        }
        if (encoding == 0) {
            Log.e("WavHeaderReader", "Unsupported WAV bit depth " + bitsPerSample + " for type " + formatType);
            return null;
        }
        // The peek position is moved past any format-chunk bytes beyond the 16 already read, so
        // the next peek starts after this chunk.
        input.advancePeekPosition((int) chunkHeader.size - 16, false);
        return new WavHeader(channelCount, sampleRate, averageBytesPerSecond, blockAlignment, bitsPerSample, encoding);
    }

    /**
     * Checks a header's length, leading type byte and six signature bytes; when quiet is set a
     * failure returns false, otherwise it throws MediaParseException naming the reason.
     */
    public static boolean verifyVorbisHeader(int headerType, ByteScanner header, boolean quiet) throws MediaParseException {
        // Seven bytes are needed: one type byte plus six signature bytes.
        if (header.bytesLeft() < 7) {
            if (!quiet) {
                throw new MediaParseException(MiscUtils.newBuilder("too short header: ").append(header.bytesLeft()).toString());
            }
            return false;
        }
        if (header.readUnsignedByte() != headerType) {
            if (!quiet) {
                throw new MediaParseException(MiscUtils.newBuilder("expected header type ").append(Integer.toHexString(headerType)).toString());
            }
            return false;
        }
        // The six bytes are compared with the ASCII codes of 'vorbis'; the && chain stops reading
        // at the first mismatch, leaving the scanner part-way through.
        if (header.readUnsignedByte() == 118 && header.readUnsignedByte() == 111 && header.readUnsignedByte() == 114
                && header.readUnsignedByte() == 98 && header.readUnsignedByte() == 105 && header.readUnsignedByte() == 115) {
            return true;
        }
        if (!quiet) {
            throw new MediaParseException("expected characters 'vorbis'");
        }
        return false;
    }
}
