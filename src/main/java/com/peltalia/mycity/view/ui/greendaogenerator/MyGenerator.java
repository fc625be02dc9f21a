/*
 * Standalone generator, run through main, that describes three greenDAO tables (Chats,
 * ChatMessages and Notifications) and writes their DAO and entity sources. Each table has a
 * non-null string primary key and a long timestamp column named by the shared lastUpdatedDateStr
 * constant. The output path is relative, so run it from a working directory that contains the
 * quantelamycitydb module.
 */
package com.peltalia.mycity.view.ui.greendaogenerator;

import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

public class MyGenerator {

  /**
   * All three tables use this column name, so changing it renames the timestamp column in every
   * table.
   */
  private static String lastUpdatedDateStr = "last_updated_time";

  private static void addTables(final Schema schema) {
    addChatsEntities(schema);
    addChatMessagessEntities(schema);
    addNotificationEntities(schema);
  }

  private static Entity addNotificationEntities(final Schema schema) {
    Entity notificationEntityEntity = schema.addEntity("Notifications");
    // table name to be created and added
    notificationEntityEntity.addStringProperty("notification_id")
        .primaryKey()
        .notNull(); // id
    notificationEntityEntity.addStringProperty("category")
        .notNull();
    notificationEntityEntity.addStringProperty("sender_id"); //sender id
    notificationEntityEntity.addStringProperty("title"); // title
    notificationEntityEntity.addStringProperty("message");
    notificationEntityEntity.addLongProperty(lastUpdatedDateStr);
    return notificationEntityEntity;
  }

  private static Entity addChatMessagessEntities(final Schema schema) {
    Entity chatsEntity = schema.addEntity("ChatMessages");
    // table name to be created and added
    chatsEntity.addStringProperty("message_id")
        .primaryKey()
        .notNull(); // id
    // Links a message to its Chats row by value only; the schema declares no relation between the
    // two entities.
    chatsEntity.addStringProperty("group_chat_id")
        .notNull(); // group_chat_id
    chatsEntity.addStringProperty("sender_id"); //sender id
    chatsEntity.addStringProperty("sender_name"); //sender name
    chatsEntity.addStringProperty("message_type"); // message type
    chatsEntity.addStringProperty("message");
    chatsEntity.addBooleanProperty("is_read");
    chatsEntity.addLongProperty(lastUpdatedDateStr);
    return chatsEntity;
  }

  private static Entity addChatsEntities(final Schema schema) {
    Entity chatsEntity = schema.addEntity("Chats");
    // table name to be created and added
    chatsEntity.addStringProperty("group_chat_id")
        .primaryKey()
        .notNull(); // groupChatId
    chatsEntity.addStringProperty("chat_name");
    chatsEntity.addLongProperty(lastUpdatedDateStr);
    chatsEntity.addDoubleProperty("panic_latitude");
    chatsEntity.addDoubleProperty("panic_longitude");
    chatsEntity.addStringProperty("last_message");
    chatsEntity.addStringProperty("created_by_user_id");
    chatsEntity.addStringProperty("created_by_user_name");
    chatsEntity.addStringProperty("panic_id");
    chatsEntity.addStringProperty("status_of_user"); // status of user
    return chatsEntity;
  }

  public static void main(String[] args) {
    // greenDAO records this number as the database schema version, and the generated classes go
    // into the given package.
    Schema schema = new Schema(1, "com.peltalia.mycity.db");
    // Keeps hand-written KEEP sections in generated entities when the sources are regenerated.
    schema.enableKeepSectionsByDefault();
    MyGenerator.addTables(schema);
    try {
      new DaoGenerator().generateAll(schema, "./quantelamycitydb/src/main/java");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
