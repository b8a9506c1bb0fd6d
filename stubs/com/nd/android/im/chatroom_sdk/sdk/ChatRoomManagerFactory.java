/*
 * Stand-in for the chat room SDK's ChatRoomManagerFactory, which is outside code. The chat room
 * service is not rebuilt: each kind of room has one manager that keeps its rooms in memory. A new
 * room gets fresh room and conversation ids and the current user as its owner; a cover is taken
 * from an existing image file; invited users become members.
 */
package com.nd.android.im.chatroom_sdk.sdk;

import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomInfo;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.smartcan.accountclient.UCManager;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

public enum ChatRoomManagerFactory {
    INSTANCE;

    private final ConcurrentHashMap<ChatRoomType, MemoryChatRoomManager> mManagers = new ConcurrentHashMap<>();

    public IChatRoomManager getChatRoomManager(ChatRoomType type) {
        MemoryChatRoomManager manager = mManagers.get(type);
        if (manager == null) {
            manager = new MemoryChatRoomManager();
            MemoryChatRoomManager old = mManagers.putIfAbsent(type, manager);
            manager = old != null ? old : manager;
        }
        return manager;
    }

    /** A kept room: its info, cover file and members' roles by user id. */
    private static final class MemoryChatRoom implements IChatRoom {
        private final String mRoomId = UUID.randomUUID().toString();
        private final String mConversationId = UUID.randomUUID().toString();
        private final ChatRoomInfo mInfo;
        private final Map<String, ChatRoomMemberRole> mMembers = new ConcurrentHashMap<>();
        private volatile String mCoverPath;

        MemoryChatRoom(ChatRoomInfo info, String ownerId) {
            mInfo = info;
            mMembers.put(ownerId, ChatRoomMemberRole.OWNER);
        }

        @Override
        public String getRoomId() {
            return mRoomId;
        }

        @Override
        public String getConversationId() {
            return mConversationId;
        }

    }

    private static final class MemoryChatRoomManager implements IChatRoomManager, IChatRoomOperator, IChatRoomUserOperator {
        private final Map<String, MemoryChatRoom> mRooms = new ConcurrentHashMap<>();

        @Override
        public IChatRoomOperator getChatRoomOperator() {
            return this;
        }

        @Override
        public IChatRoomUserOperator getChatRoomUserOperator() {
            return this;
        }

        @Override
        public Observable<IChatRoom> createChatRoom(final ChatRoomInfo info) {
            return Observable.fromCallable(new Callable<IChatRoom>() {
                @Override
                public IChatRoom call() {
                    if (TextUtils.isEmpty(info.getName())) {
                        throw new IllegalArgumentException("a room needs a name");
                    }
                    MemoryChatRoom room = new MemoryChatRoom(info, String.valueOf(UCManager.getInstance().getCurrentUserId()));
                    mRooms.put(room.getRoomId(), room);
                    return room;
                }
            });
        }

        @Override
        public Observable<Boolean> modifyCover(final String roomId, final String imagePath) {
            return Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    MemoryChatRoom room = mRooms.get(roomId);
                    if (room == null || imagePath == null || !new File(imagePath).isFile()) {
                        return false;
                    }
                    room.mCoverPath = imagePath;
                    return true;
                }
            });
        }

        @Override
        public Observable<Boolean> invite(final String roomId, final List<String> userIds) {
            return Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    MemoryChatRoom room = mRooms.get(roomId);
                    if (room == null) {
                        return false;
                    }
                    for (String userId : userIds) {
                        if (!room.mMembers.containsKey(userId)) {
                            room.mMembers.put(userId, ChatRoomMemberRole.MEMBER);
                        }
                    }
                    return true;
                }
            });
        }
    }
}
